/*
 * Shows a full-screen dialog that steps through a list of evaluation questions one at a time in a
 * horizontal list, records each answer, and submits all answers as JSON after the last one. The
 * constructor stores the questions and initial sizes, onCreate builds the views and wires the
 * adapter and presenter callbacks, and showDialog shows the dialog and then sizes its window. Each
 * answer from the adapter goes to onAnswered, which either moves to the next question or, on the
 * last one, sends the list through the presenter. A successful submission reveals the completion
 * layout, while an error drops the final answer again. Closing always goes through closeDialog,
 * which reports "dialogDismiss" to the ActionListener.
 */
package com.talvalio.homework.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.homework.adapter.AnonymousEvaluationAdapter;
import com.talvalio.homework.presenter.HomeworkSubmitPresenter;
import com.google.gson.Gson;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.CommitAEQuestionModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class AnonymousEvaluationDialog extends Dialog implements View.OnClickListener {

    //匿名评测dialog
    private Context context;
    /**
     * Created in onCreate; it sends the answers and reports back through the AnswerCallback set in
     * bindListeners.
     */
    private HomeworkSubmitPresenter presenter;

    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private LinearLayout completeLayout;
    private RecyclerView questionList;
    private ProgressBar progressBar;
    private TextView rateText;

    //屏幕宽度,高度
    private int screenWidth, screenHeight;
    //弹窗宽,高
    private int dialogWidth, dialogHeight;

    private LoadingDialog loadingDialog;
    private ActionListener actionListener;
    //背景点击是否可以响应
    private boolean cancelable = false;


    private AnonymousEvaluationAdapter adapter;
    private List<AnonymousEvaluationQuestionModel.DataBean> questions;
    /**
     * One entry per answered question, in answer order; created in onCreate and serialised as a
     * whole on the last question.
     */
    private List<CommitAEQuestionModel> answers;
    private int homeworkId;

    /**
     * The questions list is kept by reference and must be non-null, because onCreate reads its
     * size.
     */
    public AnonymousEvaluationDialog(Context context, int homeworkId, List<AnonymousEvaluationQuestionModel.DataBean> questions) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.homeworkId = homeworkId;
        this.questions = questions;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getWindowWidth(context);
        dialogHeight = ScreenUtils.getWindowHeight(context);

    }


    @Override
    public void onClick(View v) {
        // Repeated clicks that CommonUtils.isFastClick(500) flags as too quick are dropped before
        // any handling.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        // A background tap closes the dialog only when setCancelable(true) was called; the close
        // button always closes it, reporting "close" first and then "dialogDismiss" through
        // closeDialog.
        if (v == rootLayout) {
            if (cancelable) {
                closeDialog();
            }
        } else if (v == closeButton) {
            if (actionListener != null) {
                actionListener.onAction("close");
            }
            closeDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            if (null != window) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        setContentView(R.layout.dialog_anonymous_evaluation);
        loadingDialog = new LoadingDialog(context);
        presenter = new HomeworkSubmitPresenter();
        rootLayout = findViewById(R.id.ll_root);
        closeButton = findViewById(R.id.iv_close);
        completeLayout = findViewById(R.id.ll_do_complete);
        questionList = findViewById(R.id.rv_question);
        progressBar = findViewById(R.id.pb_rate);
        rateText = findViewById(R.id.tv_rate);
        // Progress starts at 1 because the first question is already on screen; with 5 questions
        // the label reads "1/5".
        int totalCount = questions.size();
        progressBar.setMax(totalCount);
        progressBar.setProgress(1);
        rateText.setText("1/" + totalCount);
        completeLayout.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        questionList.setLayoutManager(manager);
        adapter = new AnonymousEvaluationAdapter(context);
        questionList.setAdapter(adapter);
        // Consuming every touch stops the user from swiping the list, so only onAnswered can move
        // to the next question.
        questionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //绑定点击事件
        bindListeners();


        // Acts only when the screen size itself changed, for example after rotation; the resize is
        // posted to run after the current layout pass instead of changing layout params inside
        // this callback.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newScreenWidth = ScreenUtils.getScreenWidth(context);
                int newScreenHeight = ScreenUtils.getScreenHeight(context);
                int newDialogWidth = ScreenUtils.getWindowWidth(context);
                int newDialogHeight = ScreenUtils.getWindowHeight(context);

                //判断是什么情况下变化
                if (screenWidth != newScreenWidth || screenHeight != newScreenHeight) {
                    //更新屏幕尺寸
                    screenWidth = newScreenWidth;
                    screenHeight = newScreenHeight;
                    //更新弹窗体尺寸
                    dialogWidth = newDialogWidth;
                    dialogHeight = newDialogHeight;

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //设置弹出窗体尺寸
                            applyWindowSize();
                            //设置根布局尺寸
                            applyRootSize();
                        }
                    });
                }
            }
        });

        //设置根布局尺寸
        applyRootSize();

        answers = new ArrayList<>();
        // Questions are handed to the adapter last, after the answer listener is bound and answers
        // exists, so no answer can arrive before onAnswered can store it.
        adapter.setQuestions(questions);
    }

    //设置根布局的尺寸
    private void applyRootSize() {
        // Sizes the root to the full screen so that the background tap area covers the whole
        // display.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /*
    生成点击监听事件
     */
    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        adapter.setOnAnswerListener(new AnonymousEvaluationAdapter.OnAnswerListener() {
            @Override
            public void onAnswer(boolean isCorrect, int position, AnonymousEvaluationQuestionModel.DataBean data) {
                onAnswered(isCorrect, position, data);
            }
        });
        presenter.setAnswerCallback(new HomeworkSubmitPresenter.AnswerCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                //显示完成
                completeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showFailToast(errorMsg);
                //删除最后一条答案
                if (answers != null && answers.size() > 0) {
                    int size = answers.size();
                    answers.remove(size - 1);
                }
            }
        });
    }

    //回答问题
    private void onAnswered(boolean isCorrect, int position, AnonymousEvaluationQuestionModel.DataBean data) {
        // Example with 5 questions: answering position 0 scrolls to 1 and shows "2/5"; answering
        // position 4 adds the last answer and submits. Correct answers are stored as 1 and wrong
        // ones as 0; null data on an earlier question still advances but records nothing, and on
        // the last question does nothing.
        int totalNum = adapter.getItemCount();
        if (position < totalNum - 1) {
            questionList.scrollToPosition(position + 1);
            //进度条进行处理
            progressBar.setProgress(position + 2);
            rateText.setText(String.valueOf(position + 2) + "/" + String.valueOf(totalNum));
            //添加答案
            if (data != null) {
                answers.add(new CommitAEQuestionModel(data.getId(), isCorrect ? 1 : 0));
            }
        } else {
            if (data != null) {
                answers.add(new CommitAEQuestionModel(data.getId(), isCorrect ? 1 : 0));
                //最后一题,提交答案
                loadingDialog.showMessage(context.getString(R.string.committing));
                Gson gson = new Gson();
                String answerJson = gson.toJson(answers);
                presenter.submitAnswers(String.valueOf(homeworkId), answerJson);
            }

        }
    }

    /*
    设置弹窗尺寸
     */
    private void applyWindowSize() {
        // Applies the stored dialog size to the window; it is called after show() and again after
        // a screen-size change.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = dialogWidth;
            attributes.height = dialogHeight;
            window.setAttributes(attributes);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键的时候
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }
            // Returning false without calling super skips the Dialog's default back handling, so
            // back closes the dialog only when cancelable is set.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeDialog() {
        dismiss();
        if (actionListener != null) {
            actionListener.onAction("dialogDismiss");
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 监听器回调
     */
    public interface ActionListener {
        void onAction(String action);
    }

    /**
     * The window size is applied after show(); any exception from either call is printed and
     * swallowed.
     */
    public void showDialog() {
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
