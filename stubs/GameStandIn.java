// Stand-in for the game that the launcher starts (the jar that LauncherPanel's appName names): it
// only appends the options it was given, one line per start, to launch-options.txt in its working
// directory.
import java.io.FileWriter;
import java.io.IOException;

public class GameStandIn {
    public static void main(String[] args) throws IOException {
        try (FileWriter out = new FileWriter("launch-options.txt", true)) {
            out.write(String.join(" ", args) + System.lineSeparator());
        }
    }
}
