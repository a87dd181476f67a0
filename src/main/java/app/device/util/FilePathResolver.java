/*
 * Converts a content or file Uri into an absolute filesystem path where it can. Document Uris from
 * three known providers are first rewritten into a query target, with a selection for media. Any
 * content Uri is then queried for the DATA column, and file Uris return their path. Everything
 * else returns null.
 */
package app.device.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class FilePathResolver {
    public String resolveFilePath(Context context, Uri uri) throws URISyntaxException {
        Uri contentUri = uri;
        int apiLevel = Build.VERSION.SDK_INT;
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris from other authorities fall through and are queried as they are.
        if (apiLevel >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) { // DocumentProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) { // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // Ids look like "volume:relative/path". Only the part after the colon is appended,
                // always to the primary external storage directory.
                String[] split = docId.split(":");
                return (Environment.getExternalStorageDirectory() + "/" + split[1]);
            }
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) { // DownloadsProvider
                String id = DocumentsContract.getDocumentId(uri);
                // The document id is parsed as a long; a non-numeric id throws
                // NumberFormatException out of this method.
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            }
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) { // MediaProvider
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // Ids look like "image:42": the prefix picks the collection and the number becomes
                // the _id selection argument. An unknown prefix keeps the document Uri but still
                // applies the selection.
                String type = split[0];
                if ("image".equals(type)) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(type)) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(type)) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                selectionArgs = new String[] {split[1]};
            }
        }
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                // If the query returns null, getColumnIndexOrThrow throws NullPointerException;
                // the catch below absorbs it and the method returns null.
                cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor falls through to the final null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {e.printStackTrace();} finally {if (cursor != null) cursor.close();}
        }
        else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }
}
