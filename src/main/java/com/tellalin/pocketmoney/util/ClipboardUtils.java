/*
 * Reads and writes plain text on the system clipboard, choosing the pre-API-11
 * android.text.ClipboardManager or the newer android.content.ClipboardManager by SDK level on
 * every call.
 */
package com.tellalin.pocketmoney.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

public class ClipboardUtils {
	
	@SuppressLint("NewApi")
	public static String getClipboardText(Context context){
		// Stays null on API 11+ when there is no primary clip, so callers must handle a null
		// result.
		String contents = null;
		
		if(Build.VERSION.SDK_INT < 11){
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			contents = clipboard.getText().toString();
		}else{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			context.getContentResolver();
			ClipData clip = clipboard.getPrimaryClip();
			if (clip != null) {
			    // Only the first item of the clip is read; any further items are ignored.
			    String text = clip.getItemAt(0).getText().toString();
			    contents = text;
			}
			
		}
		return contents;
	}
	
	@SuppressLint("NewApi")
	public static boolean copyToClipboard(Context context,String text){
		// Becomes true only after the clipboard write returns, so any exception thrown while
		// writing leaves the result false.
		boolean copied = false;
		try{
			if(Build.VERSION.SDK_INT < 11){
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			}else{
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.newPlainText("clipped_text_label", text);
				clipboard.setPrimaryClip(clip);
			}
			copied = true;
		}catch(Exception ex){
			
		}
		return copied;
	}

}
