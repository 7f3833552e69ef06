/*
 * Runs a FileMap on the file named by args[0]; each later argument is a put if it holds '=',
 * otherwise a remove if it starts with '-', otherwise a get. It ends by printing the commit result
 * and the map.
 */
import com.elrenor.sdk.utils.io.FileMap;
import com.elrenor.sdk.utils.io.FilePipe;
import java.io.File;

/**
 * Opens a FileMap on the file named first; then "key=value" puts, "-key" removes and a bare "key" gets.
 * Last it commits and prints the map.
 */
public class FileMapExample {

    public static void main(final String[] args) {
        // With no arguments, args[0] throws ArrayIndexOutOfBoundsException.
        final FileMap map = new FileMap(new File(args[0]), new FilePipe());
        for (int i = 1; i < args.length; i++) {
            final String arg = args[i];
            final int eq = arg.indexOf('=');
            // The '=' test runs first, so "-k=v" puts key "-k".
            if (eq >= 0) {
                // Splits at the first '=': "k=a=b" puts key "k" with value "a=b".
                map.put(arg.substring(0, eq), arg.substring(eq + 1));
            } else if (arg.startsWith("-")) {
                System.out.println("remove " + arg.substring(1) + ": " + map.remove(arg.substring(1)));
            } else {
                System.out.println("get " + arg + ": " + map.get(arg));
            }
        }
        System.out.println("commit: " + map.commit());
        System.out.println(map);
    }
}
