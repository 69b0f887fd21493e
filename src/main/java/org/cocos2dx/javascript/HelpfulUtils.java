/*
 * Stores the login string on external storage, encoded with AESUtils, in a per-product file named
 * data_<ProductID>.bin. Each path getter recomputes and caches its path on every call, creates the
 * directory when it is missing, and returns null when storage is not mounted or the directory
 * cannot be created. getApkPath builds on getBasePath, so the base directory is made first.
 */
package org.cocos2dx.javascript;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HelpfulUtils {

    private static final String loginDir = "/.code/";

    private static String loginPath = "";

    private static final String tempDir = "/wxdhsTemp/";

    private static final String apkDir = "apk/";

    private static String tempPath = "";

    private static String apkPath = "";

    public static boolean hasSdcard() { // 判断SDCard是否存在。
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Uses mkdir, not mkdirs, so only the last path component is created and its parent must
	 * already exist. Returns true when something already exists at the path.
	 */
	public static boolean createPath(String path){
		boolean result = true;
		File file = new File(path);
		//如果文件夹不存在,重新创建一个文件夹
		if (!file.exists()) {
			//创建文件夹
			boolean ret = file.mkdir();
			if (ret) {//判断文件夹是否创建成功
				Log.d("common tool ", "create dir " + path + " succ!");
			} else {
				Log.d("common tool ", "create dir " + path + " error!");
				result = false;
			}

		}
		return result;
	}

	public static String getLoginPath(){
		if (hasSdcard()) {
			loginPath = Environment.getExternalStorageDirectory().getAbsolutePath() + loginDir;
			if (!createPath(loginPath)){
				loginPath = null;
			}

		} else {
			loginPath = null;
		}
		return loginPath;
	}

	/**
	 * Writes nothing when getLoginPath is null. If encoding throws, encodeStr stays "" and the
	 * file is overwritten with zero bytes.
	 */
	public static void saveLoginInfo(String infoString){
		String filePath = getLoginPath();
		if(filePath != null){
			String encodeStr = "";
			try {
				encodeStr = AESUtils.encode(infoString);
			} catch (Exception e) {
				e.printStackTrace();
			}

			byte[] bytes = encodeStr.getBytes();
			int encodeLength = encodeStr.length();

			try {
				// The name depends on AdsHelper's ProductID, so AdsHelper.init should already have
				// read PRODUCT; otherwise the default ID names the file.
				String platBin = String.format("data_%s.bin", AdsHelper.getProductID());
				File infoFile = new File(filePath+platBin);

				FileOutputStream fos = new FileOutputStream(infoFile);
				try {
					fos.write(bytes, 0, encodeLength);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns "" when the file is missing or cannot be read. The bytes become text through
	 * ByteArrayOutputStream.toString, which uses the platform default charset.
	 */
	public static String getLoginInfo(){
		String loginInfo = "";

		String filePath = getLoginPath();
		String productID = AdsHelper.getProductID();

		try {
			String platBin = String.format("data_%s.bin", productID);
			File file = new File(filePath + platBin);
			Log.e("xxx", "file===  "+ file );
			FileInputStream inStream = new FileInputStream(file);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int length = -1;
			try {
				while ((length = inStream.read(buffer)) != -1) {
					bos.write(buffer, 0, length);
				}
			} finally {
				inStream.close();
			}

			bos.close();

			loginInfo = AESUtils.decode(bos.toString());
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			
		}


		return loginInfo;
	}

	/**
	 * Returns 1 or 0 as an int rather than a boolean.
	 */
	public static int getHasLoginFile(){
		String filePath = getLoginPath();
		String productID = AdsHelper.getProductID();

        String platBin = String.format("data_%s.bin", productID);
        File file = new File(filePath + platBin);
		if (!file.exists()){
			return 0;
		} else {
			return 1;
		}
	}

	public static String getBasePath(){
		if (hasSdcard()) {
			tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + tempDir;
			if (!createPath(tempPath)){
				tempPath = null;
			}

		} else {
			tempPath = null;
		}
		return tempPath;
	}

	/**
	 * The apk directory sits inside the base directory; it is null whenever the base path is null
	 * or empty, or when mkdir fails.
	 */
	public static String getApkPath(){
		String basePath = getBasePath();
		if(basePath!= null && basePath.length() != 0){
			apkPath = basePath + apkDir;
			if (!createPath(apkPath)){
				apkPath = null;
			}
		}else{
			apkPath = null;
		}
		return apkPath;
	}
}
