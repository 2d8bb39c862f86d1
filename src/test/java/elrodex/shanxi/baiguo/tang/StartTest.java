/*
 * Drives a first launch of the app from its launcher activity to the home tab. The launcher shows
 * a dialog whose text holds two clickable links: the second one opens WebViewActivity, and
 * agreeing finishes the launcher and starts MainActivity. MainActivity is then started from that
 * intent, and the test waits until its home list holds goods from the server, prints their names
 * and draws the whole window into a PNG. A second launch must not show the dialog again. homeGoods
 * collects the names by walking the window's view tree.
 */
package elrodex.shanxi.baiguo.tang;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.bean.HomeGoodsListBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WebViewActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WelcomeSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J1 and the app's start: the launcher shows the privacy dialog once, agreeing leads through the splash
 * stand-in to MainActivity, whose home tab lists the goods from the replacement server. Prints them and
 * writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ShopTest {

    @Test
    public void firstLaunchAgreesAndShowsHomeGoods() throws Exception {
        WelcomeSplashActivity splash = start(WelcomeSplashActivity.class);
        // The dialog has to be showing right after start, before any looper idling beyond what
        // start itself does.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView text = dialog.findViewById(R.id.tv_p);
        // Links are read as ClickableSpans of the Spanned text; the count is checked first so that
        // index 1 below is the second link.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent page = nextStarted(splash);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("titleName"));

        dialog.findViewById(R.id.agree).performClick();
        // Agreeing does not finish the launcher at once, so the main looper is idled until
        // isFinishing turns true.
        waitUntil("splash to pass", splash::isFinishing);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Robolectric only records the started intent, so MainActivity is launched here from that
        // same intent.
        MainActivity activity = start(MainActivity.class, main);
        List<String> goods = new ArrayList<>();
        // The goods list stays empty until the home adapter has data; once filled, homeGoods adds
        // nothing more, so repeated polls do not duplicate names.
        waitUntil("home goods", () -> !homeGoods(activity.getWindow().getDecorView(), goods).isEmpty());
        System.out.println("Home tab goods from the server: " + goods);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with native graphics mode the draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The parent directory is created first, since FileOutputStream fails when it is absent.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        WelcomeSplashActivity second = start(WelcomeSplashActivity.class);
        // The very dialog object from the first launch is still the latest, which shows the second
        // launch opened none.
        assertSame("no second privacy dialog", dialog, ShadowDialog.getLatestDialog());
        waitUntil("second splash to pass", second::isFinishing);
    }

    /** The goods names of the first home list found under the view. */
    private static List<String> homeGoods(View view, List<String> into) {
        // A RecyclerView is inspected only while nothing is collected yet; one whose adapter fails
        // the checks is not searched further.
        if (view instanceof RecyclerView && into.isEmpty()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            // The list must be non-empty and its first item a home goods record before every item
            // is cast to that type.
            if (adapter instanceof BaseQuickAdapter && !((BaseQuickAdapter<?, ?>) adapter).getData().isEmpty()
                    && ((BaseQuickAdapter<?, ?>) adapter).getData().get(0) instanceof HomeGoodsListBean.Records) {
                for (Object item : ((BaseQuickAdapter<?, ?>) adapter).getData()) {
                    into.add(((HomeGoodsListBean.Records) item).name);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Any other ViewGroup is searched depth first, child by child, so the first matching
            // list in tree order wins.
            for (int i = 0; i < group.getChildCount(); i++) homeGoods(group.getChildAt(i), into);
        }
        return into;
    }
}
