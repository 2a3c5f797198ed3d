// Run by pom.xml before prepare.sh: does what an Android build's Jetifier does to libraries built against the
// old android.support packages, rewriting in place the AARs in args[0] that match the glob args[1] to androidx.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // the Jetifier's defaults: forward mapping, not the support library itself, fallback for unknown types
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[0]), args[1])) {
            for (Path aar : aars) {
                Path out = Paths.get(aar + ".jetified");
                processor.transform(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true);
                Files.move(out, aar, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
