/*
 * Builds a 300 by 300 Swing launcher where the user types a window width and height or ticks
 * fullscreen, then starts a separate Java process running the game jar with those choices as
 * command-line options. The constructor places labels, digit-only fields, a checkbox and an image
 * button at fixed coordinates. The checkbox listener keeps a fullscreen flag and locks the size
 * fields while it is set. Pressing start fills empty fields with defaults, records options through
 * addLaunchParam, has launchGame build and exec the command, then exits; paintComponent tiles a
 * background, centres an icon and keeps requesting repaints.
 */
import aftergames.engine.utils.ResourceUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LauncherPanel extends JPanel {
    private final String appName = "AfterEngine2-Demo.jar";
    
    private final BufferedImage background = ResourceUtils.load_awt_image("launcher/cloth_background.png");
    private final BufferedImage big_icon = ResourceUtils.load_awt_image("launcher/After_Games_icon_big.png");
    /**
     * Maps option names such as -width to their values; filled by addLaunchParam and turned into
     * the command line by launchGame.
     */
    private final HashMap<String, String> launchParams = new HashMap<String, String>();
    
    private final JLabel chooseWidth = new JLabel("Width:");
    private final JLabel chooseHeight = new JLabel("Height:");
    private final JLabel chooseFullscreen = new JLabel("Fullscreen:");
    private JTextField width = new JTextField("800");
    private JTextField height = new JTextField("600");
    private final JCheckBox setFullscreen = new JCheckBox();
    /**
     * Mirrors the checkbox, which starts unticked, so false here matches its initial state; it
     * decides whether -fullscreen is sent and whether the size fields are editable.
     */
    private boolean fullscreen = false;
    private final JButton start = new JButton(new ImageIcon(ResourceUtils.load_awt_image("launcher/button_start.png")));
    
    public LauncherPanel() {
        this.setFocusable(true);
        this.setPreferredSize(new Dimension(300, 300));
        // With no layout manager, every child shows only where its own setBounds puts it, so each
        // component below needs explicit bounds before being added.
        this.setLayout(null);
        
        //=============ChooseWidth============
        
        this.chooseWidth.setBounds(10, 20, this.chooseWidth.getPreferredSize().width, this.chooseWidth.getPreferredSize().height);
        this.chooseWidth.setForeground(Color.LIGHT_GRAY);
        
        // The field is as tall as one line of the panel's font and 64 pixels wide.
        this.width.setPreferredSize(new Dimension(64, this.getFontMetrics(this.getFont()).getHeight()));
        // The field starts 2 pixels right of its label and shares the label's y of 20.
        this.width.setBounds(10 + this.chooseWidth.getPreferredSize().width + 2, this.chooseWidth.getY(), this.width.getPreferredSize().width, this.width.getPreferredSize().height);
        this.width.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        this.width.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char key = e.getKeyChar();
                // Non-digit typed characters are consumed before they reach the field.
                if (!Character.isDigit(key)) {
                    e.consume();
                }
            }
        
        });
        this.width.setEditable(!this.fullscreen);
        
        
        //=============ChooseHeight============
        
        this.chooseHeight.setBounds(10, 20 + this.chooseWidth.getY(), this.chooseHeight.getPreferredSize().width, this.chooseHeight.getPreferredSize().height);
        this.chooseHeight.setForeground(Color.LIGHT_GRAY);
        
        this.height.setPreferredSize(new Dimension(64, this.getFontMetrics(this.getFont()).getHeight()));
        this.height.setBounds(10 + this.chooseHeight.getPreferredSize().width + 2, this.chooseHeight.getY(), this.height.getPreferredSize().width, this.height.getPreferredSize().height);
        this.height.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        this.height.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char key = e.getKeyChar();
                if (!Character.isDigit(key)) {
                    e.consume();
                }
            }
        
        });
        this.height.setEditable(!this.fullscreen);
        
        
        //=============ChooseFullscreen============
        
        this.chooseFullscreen.setBounds(10, 20 + this.chooseHeight.getY(), this.chooseFullscreen.getPreferredSize().width, this.chooseFullscreen.getPreferredSize().height);
        this.chooseFullscreen.setForeground(Color.LIGHT_GRAY);
        
        this.setFullscreen.setPreferredSize(new Dimension(16, 16));
        this.setFullscreen.setBounds(10 + this.chooseFullscreen.getPreferredSize().width + 2, this.chooseFullscreen.getY(), this.setFullscreen.getPreferredSize().width, this.setFullscreen.getPreferredSize().height);
        this.setFullscreen.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        this.setFullscreen.setContentAreaFilled(false);
        this.setFullscreen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                // The flag is flipped on every change event instead of read from the box, so it
                // tracks the box only because both start off.
                LauncherPanel.this.fullscreen = !LauncherPanel.this.fullscreen;
                LauncherPanel.this.width.setEditable(!LauncherPanel.this.fullscreen);
                LauncherPanel.this.height.setEditable(!LauncherPanel.this.fullscreen);
            }
        
        });
        
        //=============Start============
        
        this.start.setBounds(this.getPreferredSize().width / 2 - this.start.getPreferredSize().width / 2, this.getPreferredSize().height - this.start.getPreferredSize().height - 2, this.start.getPreferredSize().width, this.start.getPreferredSize().height);
        // The bounds just set use the preferred 300 by 300 size, not the live size: x is 150 minus
        // half the icon width, and the bottom edge is 2 pixels above 300.
        this.start.setBorderPainted(false);
        this.start.setFocusPainted(false);
        this.start.setContentAreaFilled(false);
        this.start.setForeground(Color.LIGHT_GRAY);
        this.start.setToolTipText("Launch game");
        this.start.setPressedIcon(new ImageIcon(ResourceUtils.load_awt_image("launcher/button_start_selected.png")));
        this.start.setRolloverIcon(new ImageIcon(ResourceUtils.load_awt_image("launcher/button_start_selected.png")));
        this.start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // An empty field falls back to 800 or 600 before its text is used, matching the
                // initial values.
                if (LauncherPanel.this.width.getText().isEmpty() == true) {
                    LauncherPanel.this.width.setText("800");
                }
                if (LauncherPanel.this.height.getText().isEmpty() == true) {
                    LauncherPanel.this.height.setText("600");
                }
                LauncherPanel.this.addLaunchParam("-width", LauncherPanel.this.width.getText());
                LauncherPanel.this.addLaunchParam("-height", LauncherPanel.this.height.getText());
                // Fullscreen is passed with an empty value, so only the key reaches the command
                // line.
                if (LauncherPanel.this.fullscreen == true) {
                    LauncherPanel.this.addLaunchParam("-fullscreen", "");
                }
                LauncherPanel.this.launchGame();
                // Exits right after exec returns, whether or not the game started; when exec fails,
                // launchGame prints the error and shows it in a dialog first.
                System.exit(0);
            }
        
        });
        
        
        this.add(this.chooseWidth);
        this.add(this.width);
        
        this.add(this.chooseHeight);
        this.add(this.height);
        
        this.add(this.chooseFullscreen);
        this.add(this.setFullscreen);
        
        
        this.add(this.start);
        
        
    }
    
    private void addLaunchParam(String key, String value) {
        // A key already present is removed and the new value dropped, so two calls with the same
        // key leave it absent; on the first start press the map is empty and every key is
        // inserted.
        if (this.launchParams.containsKey(key) == true) {
            this.launchParams.remove(key);
            return;
        }
        this.launchParams.put(key, value);
    }
    
    private void launchGame() {
        String params = new String();
        // Pairs follow the map's iteration order, which is not insertion order; for 1024, 768 and
        // fullscreen the string holds -width 1024, -height 768 and -fullscreen, each followed by
        // its value and a space, in any order.
        for (String key : this.launchParams.keySet()) {
            params = params.concat(key).concat(" ").concat(this.launchParams.get(key)).concat(" ");
        }
        System.out.println("Starting ".concat(this.appName).concat(" with launch options: \"").concat(params).concat("\""));
        try {
            // The single-string exec splits on whitespace, so the empty fullscreen value and extra
            // spaces produce no arguments; the jar is looked up relative to the working directory.
            Runtime.getRuntime().exec("java -jar ./".concat(this.appName).concat(" ").concat(params));
        } catch (IOException ex) {
            // Any IOException from exec is reported as the jar not being found.
            System.err.println("App ".concat(this.appName).concat(" not found!"));
            JOptionPane.showMessageDialog(this, "App ".concat(this.appName).concat(" not found!"), "Launcher", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Tiles start at the top-left corner and step by the image size; the last row and column
        // are clipped at the panel edges.
        for (int y = 0; y < this.getHeight(); y += this.background.getHeight()) {
            for (int x = 0; x < this.getWidth(); x += this.background.getWidth()) {
                g.drawImage(this.background, x, y, this);
            }
        }
        g.drawImage(this.big_icon, this.getWidth() / 2 - this.big_icon.getWidth() / 2, this.getHeight() / 2 - this.big_icon.getHeight() / 2, this);
        try {
            // After a 1 millisecond pause, repaint queues another paint, so the panel redraws
            // continuously; an interrupt is ignored.
            Thread.sleep(1);
        } catch (InterruptedException ex) {
            
        }
        this.repaint();
    }
}
