/*
 * Stand-in for the device's display surface, which Robolectric does not have: a shadow of
 * SurfaceView whose holder hands out a Canvas on a Bitmap of the display's size. Its Surface is
 * valid only while the view is attached to a window, as on a device. robolectric.properties
 * enables it for every test.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DisplaySurface extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;

    /** What the display shows: the last frame drawn. */
    public Bitmap frame;

    /** Runs after each frame is posted. */
    public Runnable afterPost = () -> { };

    private final Surface surface = new Surface() {
        @Override
        public boolean isValid() {
            return view.isAttachedToWindow();
        }
    };

    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            if (frame == null) {
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            afterPost.run();
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
