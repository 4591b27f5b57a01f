/*
 * Robolectric tests that build the classes d, g, h, e and f of this package and check their
 * children, texts, line limits and drawn pixels. colours is a shared constructor argument made
 * from two colour arrays. fill reads the fill colour of an ImageView child's GradientDrawable, and
 * draw lays a view out at exactly 100 by 100 pixels and renders it into a bitmap. Native graphics
 * mode makes drawing and clipping produce real pixels.
 */
package com.facebook.ads.internal.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.ads.internal.n.k;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final com.facebook.ads.internal.adapters.a.d colours = new com.facebook.ads.internal.adapters.a.d(
            new int[] {Color.BLUE, Color.DKGRAY, Color.BLACK}, new int[] {Color.GREEN, Color.GRAY, Color.RED});

    private static int fill(LinearLayout row, int i) {
        GradientDrawable dot = (GradientDrawable) ((ImageView) row.getChildAt(i)).getDrawable();
        return dot.getColor().getDefaultColor();
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void dotsHighlightTheChosenOne() {
        // Expected: three children, the first filled with Color.BLUE and the rest with 0x800000ff,
        // which is Color.BLUE with its alpha byte lowered from 0xff to 0x80; a(2) moves the full
        // colour to the third child.
        d dots = new d(context, colours, 3);
        assertEquals(3, dots.getChildCount());
        assertEquals(Color.BLUE, fill(dots, 0));
        assertEquals(0x800000ff, fill(dots, 1));
        dots.a(2);
        assertEquals(0x800000ff, fill(dots, 0));
        assertEquals(Color.BLUE, fill(dots, 2));
    }

    @Test
    public void titleFallsBackAndTextsKeepTheirLineLimits() {
        // An empty second string leaves the first TextView showing the first string, and the third
        // string's view is held to two lines.
        LinearLayout inner = (LinearLayout) new g(context,
                new com.facebook.ads.internal.n.f("Advertiser", "", "Body text"), new k(Color.BLACK, Color.GRAY)).getChildAt(0);
        assertEquals("Advertiser", ((TextView) inner.getChildAt(0)).getText().toString());
        assertEquals("Body text", ((TextView) inner.getChildAt(1)).getText().toString());
        assertEquals(2, ((TextView) inner.getChildAt(1)).getMaxLines());
        inner = (LinearLayout) new g(context,
                new com.facebook.ads.internal.n.f("Advertiser", "Headline", "Body"), new k(Color.BLACK, Color.GRAY)).getChildAt(0);
        assertEquals("Headline", ((TextView) inner.getChildAt(0)).getText().toString());

        // With these flags the first TextView takes Color.RED, the last entry of the second colour
        // array.
        h texts = new h(context, colours, true, false, false);
        TextView title = (TextView) texts.getChildAt(0);
        TextView description = (TextView) texts.getChildAt(1);
        assertEquals(Color.RED, title.getCurrentTextColor());
        // Line limits follow the last two flags: (false, true) gives 2 and 3, (true, false) gives
        // 1 and 1; an empty title moves the description into the title view with a 3-line limit.
        texts.a("Title", "Description", false, true);
        assertEquals(2, title.getMaxLines());
        assertEquals(3, description.getMaxLines());
        texts.a("Title", "Description", true, false);
        assertEquals(1, title.getMaxLines());
        assertEquals(1, description.getMaxLines());
        texts.a("", "Only description", false, false);
        assertEquals("Only description", title.getText().toString());
        assertEquals("", description.getText().toString());
        assertEquals(3, title.getMaxLines());
    }

    @Test
    public void roundedViewsClipTheirCorners() {
        e image = new e(context);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The centre keeps the red fill, while (8, 8) lies about 59 pixels from the centre, beyond
        // the 50-pixel radius, and must not be red.
        image.setFullCircleCorners(true);
        Bitmap circle = draw(image);
        assertEquals(Color.RED, circle.getPixel(50, 50));
        assertNotEquals(Color.RED, circle.getPixel(8, 8));

        f layout = new f(context);
        // Turned on so the layout's own draw runs; the red child covers all 100 by 100 pixels, so
        // a non-red (0, 0) means the corner was clipped.
        layout.setWillNotDraw(false);
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, 100, 100);
        Bitmap clipped = draw(layout);
        assertEquals(Color.RED, clipped.getPixel(50, 50));
        assertNotEquals(Color.RED, clipped.getPixel(0, 0));
    }
}
