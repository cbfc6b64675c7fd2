/*
 * The start: HomeActivity launched from the app's launcher intent under Robolectric, with the
 * media-store stand-in holding the songs named in -Dsongs ("title/artist/album;..."). It prints
 * the rows that the Songs tab shows, each letter header above its songs.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (String song : System.getProperty("songs", "Yellow/Coldplay/Parachutes;bad guy/Billie Eilish/When We All Fall Asleep;Africa/Toto/Toto IV;Hello/Adele/25").split(";")) {
            String[] part = (song + "/Unknown artist/Unknown album").split("/");
            MediaStoreProvider.addSong(context, part[0].trim(), part[1].trim(), part[2].trim(), null);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(home, intent).setup().get();
        StickyListHeadersListView lv = activity.findViewById(activity.getResources()
                .getIdentifier("lv_song", "id", context.getPackageName()));
        StickyListHeadersAdapter adapter = lv.getAdapter();
        System.out.println(home.getSimpleName() + ", Songs tab: " + (adapter == null ? 0 : adapter.getCount()) + " songs");
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1))
                System.out.println("[" + texts(adapter.getHeaderView(i, null, lv)) + "]");
            System.out.println("  " + texts(adapter.getView(i, null, lv)));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String child = texts(((android.view.ViewGroup) view).getChildAt(i));
            if (!child.isEmpty())
                text.append(text.length() == 0 ? "" : " - ").append(child);
        }
        return text.toString();
    }
}
