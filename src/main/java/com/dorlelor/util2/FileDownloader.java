/*
 * Downloads a URL into a local file and keeps a JSON progress record for each (URL, local path)
 * pair, both in an in-memory map and in a .txt file under the configured config directory.
 * download resolves the target path. doDownload then decides whether to reuse, skip or restart,
 * based on the stored status. startDownload clears the file, registers the record and streams the
 * data through downloadToFile. Status values are 0 while running, 1 when finished, -1 after
 * cancellation and -2 when unknown or failed, and the copy loop re-reads the status on every chunk
 * so a change made elsewhere stops it. downloadToFile reports to the static listener last stored
 * by registerTask or doDownload, not to a parameter.
 */
package com.dorlelor.util2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.app.AppContext;
import com.dorlelor.callback.EventCallback;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.models.CommonFileLoadModel;
import com.dorlelor.models.ContentMsgModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {
	/**
	 * Shared by every download: downloadToFile reports only to this field, so a later registerTask
	 * or a reattaching doDownload redirects the callbacks of any copy still running.
	 */
	private static EventCallback listener;
	/**
	 * Keyed by hashKey(loadUrl, localPath). registerTask adds an entry, updateStatus replaces it,
	 * and finishDownload removes it; getDownloadStatus treats a missing entry as -2.
	 */
	public static ConcurrentHashMap<String, CommonFileLoadModel> loadingModels = new ConcurrentHashMap<>();
	public static Gson gson = new Gson();

	/**
	 * i is only a log tag showing which doDownload branch started the copy. The order matters: the
	 * file must exist because downloadToFile refuses a missing file, and the task must be
	 * registered first because each chunk is written only while getDownloadStatus returns 0.
	 */
	private static void startDownload(int i, File file, String loadUrl, String localPath, EventCallback listener) {
		try {
			Logger.info("下载开始了"+i+"loadUrl"+loadUrl+"文件地址是"+localPath);
			clearOldFile(file);
			if (!file.exists()) {
				file.createNewFile();
			}
			registerTask(loadUrl, localPath, listener);
			downloadToFile(loadUrl, file);
		} catch (Exception e) {
			e.printStackTrace();
			notifyErrorMessage("开始下载出现异常"+loadUrl+"地址"+localPath,listener);
		}
	}

	/**
	 * Renames the existing file to its path plus the current millis, then deletes the renamed copy
	 * so the original path is free. If the rename fails, the delete finds nothing and the old file
	 * stays, and it is later truncated by the FileOutputStream in downloadToFile.
	 */
	private static synchronized void clearOldFile(File file) {
		if (file.exists()) {
			File file2 = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(file2);
			// 删除备份文件
			file2.delete();
		}
	}


	/**
	 * Only changes records already in the map and returns false otherwise. Passing -1 leaves the
	 * stored sizes as they are, because totalSize is kept only when above 0 and curSize only when
	 * at least 0; for example, cancelDownload's (-1, -1, -1) changes only the status. The map is
	 * refreshed only after the disk write succeeds.
	 */
	public static boolean updateStatus(String loadUrl, String localPath, int changeStatus, long totalSize, long curSize) {
		String loadUrlKey = hashKey(loadUrl, localPath);
		try {
			if (loadingModels != null && loadingModels.containsKey(loadUrlKey)) {
				CommonFileLoadModel commonFileLoadModel = loadingModels.get(loadUrlKey);
				if (commonFileLoadModel != null) {
					commonFileLoadModel.setStatus(changeStatus);
					if (totalSize > 0) {
						commonFileLoadModel.setTotalSize(totalSize);
					}
					if (curSize >= 0) {
						commonFileLoadModel.setCurSize(curSize);
					}
					if (saveModelConfig(loadUrl, localPath, commonFileLoadModel)) {
						loadingModels.put(loadUrlKey, commonFileLoadModel);
						return true;
					} else {
						Log.e("FileUtil", "更新 写入下载文本文件失败");
					}
				} else {
					Log.e("FileUtil", "更新 读取内存下载文本文件失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "更新" + loadUrlKey + "下载监听失败 （┬_┬）");
		}
		return false;
	}

	/**
	 * Builds a fresh record with status 0 and writes it to disk first. Only when that write
	 * succeeds are the static listener and the map entry set, so a failed write leaves no entry
	 * and the copy stops on its first chunk with status -2.
	 */
	public static synchronized void registerTask(String loadUrl, String localPath, EventCallback listener) {
		String loadUrlKey = hashKey(loadUrl, localPath);
		try {
			CommonFileLoadModel commonFileLoadModel = new CommonFileLoadModel();
			commonFileLoadModel.setLoadUrl(loadUrl);
			commonFileLoadModel.setLoadLocalPath(localPath);
			commonFileLoadModel.setLoadStartTime(System.currentTimeMillis());
			commonFileLoadModel.setStatus(0);
			if (saveModelConfig(loadUrl, localPath, commonFileLoadModel)) {
				FileDownloader.listener = listener;
				loadingModels.put(loadUrlKey, commonFileLoadModel);
				Logger.info("写入"+loadUrl+"下载文本" + loadUrlKey + "文件成功");
			} else {
				Log.e("FileUtil", "写入下载文本文件失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "增加" + loadUrlKey + "下载监听失败 （┬_┬）");
		}
	}

	/**
	 * Success goes through onResult, while errors go through onEvent; notifySuccess passes a null
	 * bundle.
	 */
	public static void notifyResult(String loadUrl, Bundle bundle, EventCallback eventCallback) {
		if (eventCallback != null) {
			eventCallback.onResult(loadUrl,bundle);
		}
	}

	public static void notifySuccess(String loadUrl, EventCallback eventCallback) {
		notifyResult(loadUrl,null,eventCallback);
	}

	public static void notifyError(String loadUrl, int errorCode, Bundle bundle, EventCallback eventCallback) {
		Log.e("FileUtil", "下载文件时出现错误:" + loadUrl + "错误" + errorCode);
		if (eventCallback != null) {
			eventCallback.onEvent(loadUrl,errorCode,bundle);
		}
	}

	public static void notifyErrorCode(String loadUrl, int errorCode, EventCallback eventCallback) {
		notifyError(loadUrl,errorCode,null,eventCallback);
	}

	/**
	 * Callers pass human-readable text in the loadUrl slot, and it always reaches onEvent with
	 * code -1.
	 */
	public static void notifyErrorMessage(String loadUrl, EventCallback eventCallback) {
		notifyErrorCode(loadUrl,-1, eventCallback);
	}

	/**
	 * Marks the record -1 but keeps it in the map, so the copy loop's next status check ends the
	 * transfer and takes the cancellation branch.
	 */
	private static void cancelDownload(String loadUrl, String localPath) {
		String loadUrlKey = hashKey(loadUrl, localPath);
		try {
			updateStatus(loadUrl, localPath, -1, -1, -1);
			Logger.info("已取消"+loadUrl+"地址"+localPath+"文件的下载");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "取消" + loadUrlKey + "下载监听失败 （┬_┬）");
		}
	}

	/**
	 * Reads memory only, unlike getLocalStatus, which reads the disk record. It returns -2 when
	 * there is no entry or when the target file no longer exists on disk.
	 */
	public static int getDownloadStatus(String loadUrl, String localPath) {
		String loadUrlKey = hashKey(loadUrl, localPath);
		try {
			if (loadingModels != null && loadingModels.containsKey(loadUrlKey)) {
				CommonFileLoadModel commonFileLoadModel = loadingModels.get(loadUrlKey);
				if (commonFileLoadModel != null && FileUtil.fileExists(localPath)) {
					return commonFileLoadModel.getStatus();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "取消" + loadUrlKey + "下载监听失败 （┬_┬）");
		}
		return -2;
	}

	/**
	 * The File is returned even when creation failed, because the exception is swallowed. The
	 * result is null only if constructing the File itself throws, as with a null path.
	 */
	public static File createFile(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Builds the path one level at a time under the chosen root and creates each missing level,
	 * skipping empty segments. For example, root "/cache/" with "a//b" gives "/cache/a", then
	 * "/cache/a/b", which is returned with no trailing slash. It returns "" when the root or
	 * directoryPath is empty, or when an exception is thrown.
	 */
	public static String ensureDirectory(String directoryPath, boolean saveCache) {
		try {
			String rootFilePath = getRootDirectory(saveCache);
			if (!TextUtils.isEmpty(rootFilePath)) {
				if (!TextUtils.isEmpty(directoryPath)) {
					String[] directoryNames = null;
					if (directoryPath.contains("/")) {
						directoryNames = directoryPath.split("/");
					} else {
						directoryNames = new String[]{directoryPath};
					}
					Logger.info("文件夹"+directoryPath+"层数"+directoryNames.length);
					for (int i = 0; i < directoryNames.length; i++) {
						String directoryName = directoryNames[i];
						if (!TextUtils.isEmpty(directoryName)) {
							// The cache root ends with a separator, so the first segment is
							// appended without adding another slash.
							if (rootFilePath.endsWith("/")) {
								rootFilePath += directoryName;
							} else {
								rootFilePath += "/" + directoryName;
							}
							File file = new File(rootFilePath);
							if (!file.exists()) {
								file.mkdir();
							}
						}
					}
					return rootFilePath;
				} else {
					Log.e("FileUtil", "别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
				}
			} else {
				Log.e("FileUtil", "获取根文件夹是空 （┬_┬）");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "创建文件夹失败 （┬_┬）");
		}
		return "";
	}

	/**
	 * 结束下载
	 */
	public static void finishDownload(String loadUrl, String localPath, int isSuccess, boolean deleteFile) {
		// isSuccess is a status value, not a boolean. The final status is written to the disk
		// record before the map entry is removed, so getLocalStatus later sees that outcome. With
		// deleteFile set, the downloaded file is removed.
		String loadUrlKey = hashKey(loadUrl, localPath);
		try {
			updateStatus(loadUrl, localPath, isSuccess, -1, -1);
			if (loadingModels != null && loadingModels.containsKey(loadUrlKey)) {
				loadingModels.remove(loadUrlKey);
				Logger.info("处理下载完"+loadUrl+"地址"+localPath+"文件的下载"+loadingModels.toString());
			}else {
				Logger.info("处理下载完"+loadUrl+"地址"+localPath+"文件的下载 内存中map被置空了");
			}
			if (deleteFile) {
				FileUtil.deleteRecursively(localPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "取消" + loadUrlKey + "下载监听失败 （┬_┬）");
		}
	}

	/**
	 * 编码文件名格式
	 */
	public static String encodeFileName(String fileName) {
		// Hashes only the part before the last dot and keeps the extension, dot included; for
		// example, "a.b.mp4" becomes hash("a.b") + ".mp4". A name with no dot is returned
		// unchanged, and an empty or null name gives "".
		try {
			if (!TextUtils.isEmpty(fileName)) {
				if (fileName.contains(".")) {
					int index = fileName.lastIndexOf(".");
					String name = fileName.substring(0, index);
					String type = fileName.substring(index);
					Logger.info("TAG", "获取的名称:" + name + "标记:" + type + "原来的地址:" + fileName);
					fileName = HashUtil.hash(name.getBytes())+type;
				}
				return fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 加载本地文件model
	 */
	public static CommonFileLoadModel loadLocalModel(String loadUrl, String localPath) {
		// readTextFile creates a missing config file and reads it as empty content, so a pair with
		// no record, an empty file or a read error all return null here.
		try {
			Logger.info("本地文件数据1");
			// The false flag matches saveModelConfig, so records are always read from and written
			// to the external root, never the cache.
			String localTextFilePath = getConfigFilePath(loadUrl, localPath,false);
			Logger.info("本地文件数据2");
			ContentMsgModel<String> contentMsgModel = readTextFile(localTextFilePath);
			if (contentMsgModel != null) {
				Logger.info("本地文件数据"+contentMsgModel.toString());
				if (TextUtils.isEmpty(contentMsgModel.getErrorMsg())) {
					String content = contentMsgModel.getContentMsg();
					if (!TextUtils.isEmpty(content)) {
						return gson.fromJson(content, CommonFileLoadModel.class);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With a directory given, "/" is appended to ensureDirectory's result. Without one, the root
	 * is used, and the cache root already ends with a separator. When addSeparator is false, the
	 * last character is dropped on the assumption that it is a separator.
	 */
	public static String getDirectory(String directoryPath, boolean saveCache, boolean addSeparator) {
		if (!TextUtils.isEmpty(directoryPath)) {
			directoryPath = ensureDirectory(directoryPath, saveCache) + "/";
		} else {
			directoryPath = getRootDirectory(saveCache);
		}
		if (!TextUtils.isEmpty(directoryPath) && !addSeparator) {
			Logger.info("当前文件夹获取不需要最后的文件分隔符，原地址=" + directoryPath);
			directoryPath = directoryPath.substring(0, directoryPath.length() - 1);
			Logger.info("当前文件夹获取不需要最后的文件分隔符，新地址=" + directoryPath);
		}
		return directoryPath;
	}

	/**
	 * The record file is named after hashKey plus ".txt" and sits in the configured config
	 * directory, which ensureDirectory creates when missing.
	 */
	public static String getConfigFilePath(String loadUrl, String localPath, boolean saveCache) {
		String textFileName = hashKey(loadUrl, localPath) + ".txt";
		String directoryPath = AppConfigHolder.getInstance().getConfig().getConfigDirectory();
		String configFilePath = ensureDirectory(directoryPath, saveCache) + "/";
		return configFilePath + textFileName;
	}

	/**
	 * The two strings are joined with no separator before hashing, so pairs whose concatenations
	 * are equal share a key.
	 */
	public static String hashKey(String loadUrl, String localPath) {
		return HashUtil.hash((loadUrl + localPath).getBytes());
	}

	/**
	 * Uses the persisted record, which survives finishDownload, and returns -2 when no record can
	 * be read.
	 */
	public static int getLocalStatus(String loadUrl, String localPath) {
		CommonFileLoadModel loadModel = loadLocalModel(loadUrl, localPath);
		if (loadModel != null) {
			return loadModel.getStatus();
		}
		return -2;
	}

	/**
	 * getDirectory is asked for a trailing separator, so fileName can be appended directly. An
	 * empty directory triggers an error callback and an empty return.
	 */
	public static String prepareFilePath(String fileName, String filePath, boolean saveCache, EventCallback listener) {
		String directoryPath = getDirectory(filePath, saveCache, true);
		if (TextUtils.isEmpty(directoryPath)) {
			notifyErrorMessage("创建文件夹失败 （┬_┬）", listener);
			return "";
		}
		return directoryPath + fileName;
	}

	/**
	 * Returns the cache path with a trailing separator, or "" when the cache directory is missing.
	 */
	public static String getCacheDirectory() {
		File cacheDir = AppContext.context.getCacheDir();
		String path;
		if (cacheDir != null && cacheDir.exists()) {
			path = cacheDir.getPath();
		} else {
			path = "";
		}
		return !TextUtils.isEmpty(path) ? path + File.separator : path;
	}

	public static String getRootDirectory(boolean saveCache) {
		try {
			String rootFilePath = "";
			if (saveCache) {
				rootFilePath = getCacheDirectory();
			} else {
				rootFilePath = FileUtil.getExternalRootPath(AppContext.context);
			}
			return rootFilePath;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "获取根文件夹失败 （┬_┬）");
		}
		return "";
	}

	/**
	 * Returns "" when validation fails. If prepareFilePath fails, the empty path is still passed
	 * on, so doDownload reports a second error.
	 */
	public static String download(String loadUrl, String fileName, String directoryPath, boolean saveCache, boolean downloadRec, EventCallback listener) {
		String localPath = "";
		try {
			if (TextUtils.isEmpty(loadUrl)) {
				notifyErrorMessage("下载地址为空 （┬_┬）", listener);
			} else if (TextUtils.isEmpty(fileName)) {
				notifyErrorMessage("下载文件名为空 （┬_┬）", listener);
			} else {
				localPath = prepareFilePath(fileName, directoryPath, saveCache, listener);
				Logger.info("预备进入下载流程"+loadUrl);
				doDownload(loadUrl,localPath, downloadRec, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyErrorMessage("下载文件 出现异常 （┬_┬）", listener);
		}
		return localPath;
	}

	/**
	 * This is synchronized together with the other static synchronized methods, so a running
	 * downloadToFile, which is also synchronized on the class, blocks this call until the copy
	 * ends.
	 */
	public static synchronized void doDownload(String loadUrl, String localPath, boolean downloadRec, EventCallback listener) {
		try {
			Logger.info("正式进入下载流程"+loadUrl);
			if (TextUtils.isEmpty(loadUrl)) {
				notifyErrorMessage("下载地址为空", listener);
			} else {
				if (!TextUtils.isEmpty(localPath)) {
					File file = new File(localPath);
					// An existing file with downloadRec false is checked against the disk record;
					// downloadRec true always restarts the copy.
					if (file.exists() && !downloadRec) {
						int localStatus = getLocalStatus(loadUrl, localPath);
						// Disk status 0 means a copy was started. If memory also shows 0, it is
						// running in this process, so only the listener is swapped to the new
						// caller; otherwise the copy is restarted.
						if (localStatus == 0) {
							if(getDownloadStatus(loadUrl,localPath)==0){
								Logger.info("下载已经被占用了");
							    FileDownloader.listener=listener;
							}else{
								startDownload(111, file, loadUrl, localPath, listener);
							}
						} else if (localStatus == 1) {
							Logger.info("已下载过了");
							notifySuccess(localPath, listener);
						} else {
							startDownload(222, file, loadUrl, localPath, listener);
						}
					} else if (file.exists() && downloadRec) {
						startDownload(333, file, loadUrl, localPath, listener);
					} else {
						startDownload(444, file, loadUrl, localPath, listener);
					}
				} else {
					notifyErrorMessage("没本地文件地址,闹哪样,（‵□′）!!!", listener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyErrorMessage("下载文件 出现异常 （┬_┬）", listener);
		}
	}


	/**
	 * 读文本文件
	 */
	public static synchronized ContentMsgModel<String> readTextFile(String fileName) {
		// The result is never null, and an empty errorMsg means success. A missing file is created
		// and read as empty content.
		ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
		contentMsgModel.setContentMsg("");
		contentMsgModel.setErrorMsg("");
		FileInputStream in = null;
		try {
			if (FileUtil.fileExists(fileName)) {
				in = new FileInputStream(fileName);
				byte[] buffer = new byte[1024];
				StringBuilder output = new StringBuilder("");
				int length = 0;
				// Each chunk of up to 1024 bytes is decoded with the platform default charset.
				while ((length = in.read(buffer)) > 0) {
					output.append(new String(buffer, 0, length));
				}
				contentMsgModel.setContentMsg(output.toString());

			} else {
				File file = createFile(fileName);
				if (file != null) {
					in = new FileInputStream(fileName);
					byte[] buffer = new byte[1024];
					StringBuilder output = new StringBuilder("");
					int length = 0;
					while ((length = in.read(buffer)) > 0) {
						output.append(new String(buffer, 0, length));
					}
					contentMsgModel.setContentMsg(output.toString());
				} else {
					contentMsgModel.setErrorMsg("读文件异常,创建文件失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			contentMsgModel.setErrorMsg("读文件异常");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return contentMsgModel;
	}

	/**
	 * 写文本文件
	 */
	public static synchronized ContentMsgModel<String> writeTextFile(String textContent, String fileName) {
		// Opening the FileOutputStream truncates the file, so the whole content is replaced. A
		// null textContent throws, and the exception is turned into an errorMsg.
		ContentMsgModel<String> contentMsgModel = new ContentMsgModel<>();
		contentMsgModel.setContentMsg("");
		contentMsgModel.setErrorMsg("");
		FileOutputStream out = null;
		try {
			if (FileUtil.fileExists(fileName)) {
				out = new FileOutputStream(fileName);
				out.write(textContent.getBytes());
				out.flush();
			} else {
				File file = createFile(fileName);
				if (file != null) {
					out = new FileOutputStream(fileName);
					out.write(textContent.getBytes());
					out.flush();
				} else {
					contentMsgModel.setErrorMsg("写文件异常,创建文件失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			contentMsgModel.setErrorMsg("写文件异常");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return contentMsgModel;
	}

	/**
	 * Returns true only when writeTextFile reports an empty errorMsg.
	 */
	public static boolean saveModelConfig(String loadUrl, String localPath, CommonFileLoadModel loadModel) {
		try {
			String toJson = gson.toJson(loadModel);
			String localTextFilePath = getConfigFilePath(loadUrl, localPath,false);
			ContentMsgModel<String> contentMsgModel = writeTextFile(toJson, localTextFilePath);
			String error = "保存文件配置文件失败";
			if (contentMsgModel != null) {
				error = contentMsgModel.getErrorMsg();
			}
			if (TextUtils.isEmpty(error)) {
				return true;
			} else {
				Log.e("FileUtil", "" + error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("FileUtil", "设置当前文本文档失败");
		}
		return false;
	}
	/**
	 * 下载文件
	 */
	public static synchronized void downloadToFile(String realUrl, File file) {
		// Relies on startDownload having created the file and registered the record; otherwise the
		// first status check returns -2 and the file is deleted.
		if (file == null) {
			notifyErrorMessage("文件未初始化", listener);
			return;
		}
		if (!file.exists()) {
			notifyErrorMessage("文件未提前创建", listener);
			return;
		}
		String filePath = file.getAbsolutePath();
		InputStream ips = null;
		FileOutputStream fops = null;
		try {
			URL url = new URL(realUrl);
			//打开请求连接
			URLConnection connection = url.openConnection();
			connection.connect();
			//获得文件的长度
			int total = connection.getContentLength();
			//输入流
			ips = connection.getInputStream();
			if (ips != null) {
				fops = new FileOutputStream(file);
				byte data[] = new byte[1024 * 1024 * 1];//一次读1M;
				long totalSize = total;
				// The count is an int, so it holds up to Integer.MAX_VALUE bytes.
				int total_read = 0;
				int len = 0;
				// Starting at -2 means an empty response body never enters the loop, so it ends in
				// the failure branch and the file is deleted.
				int isSuccess = -2;
				updateStatus(realUrl, filePath, 0, totalSize, 0);
				while ((len = ips.read(data)) > 0) {
					// The status is re-read before every write, so cancelDownload, finishDownload
					// or a map change made elsewhere stops the copy at the next chunk.
					isSuccess = getDownloadStatus(realUrl, filePath);
					if (isSuccess == 0) {
						fops.write(data, 0, len);
						total_read += len;
						if (listener != null) {
							// When isReady returns true, the transfer is cancelled and the status
							// re-read, so the branch below sees -1 and deletes the partial file.
							if (listener.isReady(totalSize, total_read)) {
								cancelDownload(realUrl, filePath);
								isSuccess = getDownloadStatus(realUrl, filePath);
								break;
							}
						}
					} else {
						break;
					}
				}
				// A status still at 0 means the stream ended normally. The record is set to 1 with
				// the byte count but stays in the map, so a later doDownload reports success at
				// once.
				if (isSuccess == 0) {
					updateStatus(realUrl, filePath, 1, totalSize, total_read);
					notifySuccess(filePath, listener);
				} else if (isSuccess == -1) {
					finishDownload(realUrl, filePath, -1, true);
					notifyErrorMessage("已取消", listener);
				} else {
					finishDownload(realUrl, filePath, -2, true);
					notifyErrorMessage("读取到非正常获取数据的状态", listener);
				}

			} else {
				finishDownload(realUrl, filePath, -2, true);
				notifyErrorMessage("网络异常", listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finishDownload(realUrl, filePath, -2, true);
			notifyErrorMessage("下载异常", listener);
		} finally {
			try {
				if (fops != null) {
					fops.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (ips != null) {
					ips.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
