/*
 * Tests LauncherPanel by reaching its child components by position and driving them directly: key
 * events go into the size fields, the fullscreen box is toggled, Start is clicked and the panel is
 * painted onto an offscreen image. For Start, stdout is captured and a security manager turns the
 * exit into a SecurityException, so the printed launch options and the exit status can be checked.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aftergames.engine.utils.ResourceUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class LauncherPanelTest {
    private final LauncherPanel panel = new LauncherPanel();
    /**
     * Children are read by index (1, 3, 5, and 6 for Start), so a change to the panel's child
     * order breaks these casts. JUnit builds a fresh instance, and so a fresh panel, for each
     * test.
     */
    private final JTextField width = (JTextField) this.panel.getComponent(1);
    private final JTextField height = (JTextField) this.panel.getComponent(3);
    private final JCheckBox fullscreen = (JCheckBox) this.panel.getComponent(5);

    /** Presses Start, checks that it exits with status 0 and returns what it printed. */
    private String pressStart() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // The empty checkPermission lets everything else through, so only checkExit acts; for
        // status 0 it throws with the message "exit 0", which the assertion below compares.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            JButton start = (JButton) this.panel.getComponent(6);
            assertEquals("exit 0", assertThrows(SecurityException.class, start::doClick).getMessage());
        } finally {
            // Restored in finally so that a failed click leaves no exit-blocking manager and no
            // redirected stdout behind for later tests.
            System.setSecurityManager(null);
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void startPassesTypedWidthDefaultHeightAndFullscreen() {
        this.width.setText("1024");
        // With the height left blank, the assertion below expects the default "-height 600" in the
        // output.
        this.height.setText("");
        this.fullscreen.setSelected(true);
        String printed = this.pressStart();
        assertTrue(printed.startsWith("Starting ") && printed.contains(" with launch options:"), printed);
        assertTrue(printed.contains("-width 1024 ") && printed.contains("-height 600 ") && printed.contains("-fullscreen"), printed);
    }

    @Test
    void startWithoutFullscreenPassesNoFullscreen() {
        assertFalse(this.pressStart().contains("-fullscreen"));
    }

    @Test
    void sizeFieldsTakeOnlyTypedDigits() {
        for (JTextField field : new JTextField[] {this.width, this.height}) {
            assertTrue(typed(field, 'a').isConsumed());
            assertFalse(typed(field, '7').isConsumed());
        }
    }

    private static KeyEvent typed(JTextField field, char key) {
        // Listeners are called straight, not through the event queue, so a consumed flag means
        // that field's listener refused the character.
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyTyped(e);
        }
        return e;
    }

    @Test
    void fullscreenLocksSizeFields() {
        this.fullscreen.setSelected(true);
        assertFalse(this.width.isEditable() || this.height.isEditable());
        this.fullscreen.setSelected(false);
        assertTrue(this.width.isEditable() && this.height.isEditable());
    }

    @Test
    void paintsTiledBackgroundAndCentredIcon() {
        BufferedImage screen = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        this.panel.setSize(300, 300);
        this.panel.paint(screen.getGraphics());
        // The top-left pixel must match the background tile's first pixel, and the centre of the
        // 300 by 300 panel must match the icon's top-left pixel.
        assertEquals(ResourceUtils.load_awt_image("launcher/cloth_background.png").getRGB(0, 0), screen.getRGB(0, 0));
        assertEquals(ResourceUtils.load_awt_image("launcher/After_Games_icon_big.png").getRGB(0, 0), screen.getRGB(150, 150));
    }
}
