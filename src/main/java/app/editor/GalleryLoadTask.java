package app.editor;

import android.annotation.SuppressLint;
import android.database.Cursor;
/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import android.net.Uri;
*/
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import android.webkit.WebView;
*/

import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import com.google.android.gms.internal.ads.y8;
*/

import java.util.ArrayList;
import java.util.HashMap;
/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import java.util.Set;
import java.util.TreeMap;
*/

/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import text.UrlBuilder;
*/
import tasks.BitmapLoadTask;
import state.SharedState;
import models.ImageItem;
/* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
import web.WebTask;
import query.QueryParams;
*/

/**
 * The constructor picks the job. An activity means gallery scan (mode 0), and a WebTask means URL
 * building (mode 1). The target is held strongly.
 */
@SuppressLint("StaticFieldLeak")
public final class GalleryLoadTask extends AsyncTask {
    public final int mode;
    public final Object target;

    public GalleryLoadTask(BodyMainActivity activity) {
        super();
        mode=0;
        target = activity;
        Log.e("sdsw", "");
    }

    /* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
    public GalleryLoadTask(WebTask task) {
        super();
        mode=1;
        target = task;
    }
    */

    /**
     * Range suppression covers getColumnIndex, which returns -1 for an unknown column.
     */
    @SuppressLint("Range")
    @Override
    public final Object doInBackground(Object[] params) {

        switch (mode) {
            case 0 -> {
                HashMap<String, ArrayList<ImageItem>> map = new HashMap<>();
                map.put("All Photos", new ArrayList<>());
                ArrayList<String> albums = new ArrayList<>();
                albums.add("All Photos");
                String[] projection = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                String albumName;

                // Newest first, ordered by DATE_TAKEN.
                Cursor cursor = ((BodyMainActivity) target).getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // A failed query returns before sharedAlbums is set and before the UI callback is
                // posted.
                if(cursor == null)return "";
                // On an empty cursor isAfterLast is true at once. The map still gets published
                // with an empty "All Photos" list.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String imageFilePath = cursor.getString(cursor
                            .
                            getColumnIndex(projection[0])
                    );
                    albumName = cursor.getString(cursor.getColumnIndex
                            (MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    ImageItem item = new ImageItem();
                    item.path = imageFilePath;
                    ArrayList<ImageItem> temp;
                    // Every image goes into "All Photos" and into its own bucket, with one
                    // ImageItem object shared by both lists.
                    temp = map.get("All Photos");
                    temp.add(item);
                    map.put("All Photos", temp);
                    // albums keeps first-seen order, since the map is unordered. A bucket
                    // literally named "All Photos" gets each of its images added to that list
                    // twice.
                    if (albums.contains(albumName)) {
                        temp = map.get(albumName);
                        temp.add(item);
                        map.put(albumName, temp);
                    } else {
                        temp = new ArrayList<>();
                        temp.add(item);
                        map.put(albumName, temp);
                        albums
                                .add(albumName);
                    }
                    cursor.moveToNext();
                }
                // Published before the UI callback is posted, so the callback can read it.
                SharedState.sharedAlbums = map;
                cursor.close();
                ((BodyMainActivity) target)
                        .runOnUiThread(new BitmapLoadTask(this, albums, 7, false));
                return "";
            }
            /* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
            default -> {
                WebTask task = ((WebTask) target);

                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) y8.d.n());
                QueryParams queryParams = task.queryParams;
                builder.appendQueryParameter("query", (String) queryParams.query);
                builder.appendQueryParameter("pubId", (String) queryParams.pubId);
                builder.appendQueryParameter("mappver", (String) queryParams.appVersion);
                // Because it is a TreeMap, keys are appended in sorted order, which keeps the
                // query string stable.
                TreeMap extraParams = (TreeMap) queryParams.extraParams;
                for (String key : (Set<String>) extraParams.keySet()) {
                    builder.appendQueryParameter(key, (String) extraParams.get(key));
                }
                Uri queryUri = builder.build();
                String baseUrl = task.baseUrl();
                String query = queryUri.getEncodedQuery();
                // Capacity is base + 1 for '#' + query, for example 20 + 1 + 30 = 51. A null query
                // counts as 4 characters through String.valueOf.
                String finalUrl = UrlBuilder.appendParts(new StringBuilder(baseUrl.length() + 1 + String
                        .valueOf(query)
                        .length()
                ), baseUrl, "#", query).toString();
                return finalUrl;
            }
            */
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Object o = target;
        Object h = result;
        switch (mode) {
            case 0 -> {
                Log.e("sdsw", "");
            }
            /* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
            default -> {
                WebView w = ((WebTask) o).webView;
                String finalUrl = (String) h;
                // Loads only when both the WebView and the URL are present; mode 0 delivers its
                // result through runOnUiThread instead.
                if (w != null && finalUrl != null) {
                    w.loadUrl(finalUrl);
                }

            }
            */
        }

    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0 -> {
                super.onPreExecute();
            }
            /* Library code merged into this class (AdMob URL builder, mode 1); kept out of the build.
            default -> {
                super.onPreExecute();
            }
            */
        }
    }
}
