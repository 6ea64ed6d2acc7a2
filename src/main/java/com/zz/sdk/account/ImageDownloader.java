/*
 * Runnable that downloads an image from a fixed address and saves it under the camera folder on
 * external storage. It sends the app key, the owner's login name, uid, AES.encrypt output of the
 * password and the public flag. The outcome goes to owner.handler as a Message. what 0 means the
 * file was written and a media scan was requested. what 1 means there was no stream, no file, or
 * an IOException. The owner supplies both the file name and the File through getImageFileName and
 * createImageFile.
 */
package com.zz.sdk.account;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Message;

import com.zz.base.crypto.AES;
import com.zz.sdk.util.AppConfig;
import com.zz.sdk.util.LogUtil;
import com.zz.sdk.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageDownloader implements Runnable {
	final AccountImagePage owner;
	ImageDownloader(AccountImagePage owner) {
		this.owner = owner;
	}

	@Override
    public void run() { 
			InputStream inputStream = owner.httpClient.openStream("https://i.gamesdk.example/sdkImg/index" , 2, 
					new String[] { "appkey", ViewUtils.getAppKey(), "username", owner.user.getLoginName(), "password", AES.encrypt("", owner.user.getPassword()), 
							"uid", owner.user.getUid(), "is_public", AppConfig.isPublic() ? "1": "0", "type" , "2" });
			
			if (inputStream == null) {
				Message msg = Message.obtain();
	            msg.what = 1;
	            owner.handler.sendMessage(msg);
	            return;
			}
			
	        // This resolves to the DCIM/Camera folder beneath the external storage root.
	        String savePath = new File(Environment.getExternalStorageDirectory(),
	                "/DCIM/Camera").getAbsolutePath();

			FileOutputStream outStream = null;
			File file = null;
			try {
	            // The copy uses 2048-byte chunks, and read returns -1 only at end of stream. Only
	            // nbread bytes of each chunk are written, so a short final read such as 300 bytes
	            // writes exactly 300.
	            byte[] data = new byte[2048];
	            int nbread = 0;
	            
	            file = owner.createImageFile(savePath, owner.getImageFileName());
	            // A null file reports failure. Returning here still runs the finally block, so the
	            // input stream is closed.
	            if(file == null) {
					Message msg = Message.obtain();
		            msg.what = 1;
		            owner.handler.sendMessage(msg);
	                return;
	            }
	            outStream = new FileOutputStream(file);
	            while ((nbread = inputStream.read(data)) != -1) {
	                outStream.write(data, 0, nbread);
	            }
	            outStream.flush();
	            
	            // The scanner adds the file to the gallery; inserting its _data path is refused since Android 10.
	            MediaScannerConnection.scanFile(owner.activity, new String[] { file.getAbsolutePath() }, null, null);
	            
				// Success is posted only after all bytes are written and the scan is requested.
				// That means what 0 tells the handler the file is on disk.
				Message msg = Message.obtain();
	            msg.what = 0;
	            owner.handler.sendMessage(msg);
	        } catch (IOException e) {
	        	LogUtil.log("down failed" + e.toString());
				Message msg = Message.obtain();
	            msg.what = 1;
	            owner.handler.sendMessage(msg);
	        } finally {
	            // inputStream is non-null here because the null case returned before the try.
	            // outStream can still be null when createImageFile failed, which is why it is
	            // checked. Errors while closing are ignored.
	            try {
	                inputStream.close();
	                if (outStream != null)
	                    outStream.close();
	            } catch (IOException e) {
	            }
	        }

            
	}          
}
