package imaging;

import android.widget.ImageView;

/**
 * Applies a scale type to an image view once its image has been set.
 */
public final class ImageScaler {
    private final ImageView imageView;
    /**
     * Default until setScaleType changes it; nothing reaches the view before update.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public ImageScaler(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void update() {
        // Call again after each new image; the type is not kept in step by itself.
        imageView.setScaleType(scaleType);
    }
}
