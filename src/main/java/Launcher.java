import javax.swing.JFrame;

/**
 * Starts the launcher: shows a LauncherPanel in a window.
 */
public class Launcher {
    /**
     * Sizes the window to the panel's preferred size, so it must follow add.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Launcher");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new LauncherPanel());
        frame.pack();
        frame.setVisible(true);
    }
}
