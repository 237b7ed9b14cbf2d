/*
 * Receives RecordSoundManager events: start, a saved file path with null extras, or an error code.
 */
package com.dorlelor.views.common_sound_edit;

import android.os.Bundle;

/**
 * 录音处理结果的回调接口，录音准备完成，录音结束，录音出错等情况
 */
public interface RecordSoundListener {
    void onRecordStart();

    void onRecordSaved(String filePath, Bundle extras);

    void onRecordError(String err, int errCode, Bundle extras);
}
