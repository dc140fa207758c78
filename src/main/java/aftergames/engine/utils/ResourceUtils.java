package aftergames.engine.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Loads the engine's resources from the classpath.
 */
public class ResourceUtils {
    /**
     * Reads the image at a classpath path such as "launcher/button_start.png".
     */
    public static BufferedImage load_awt_image(String path) {
        try {
            // A missing resource gives a null URL, which ImageIO.read rejects with
            // IllegalArgumentException; an unrecognised format returns null.
            return ImageIO.read(ResourceUtils.class.getClassLoader().getResource(path));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
