// Does the monitor host's part: hands standard input to the output format as "glueSchema" and prints each ClassAd.
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.taltero.ce.osgceplugin.format.ClassAdOutputFormat;

public class GlueToClassAd {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Hashtable parameters = new Hashtable();
        parameters.put("glueSchema", new String(System.in.readAllBytes()));
        ClassAdOutputFormat format = new ClassAdOutputFormat(
            new ArrayList(Arrays.asList("glueceaccesscontrolbaserule")), new ArrayList(Arrays.asList("objectclass")));
        String[] classads = format.apply(parameters);
        for (int i = 0; i < classads.length; i++) System.out.println(classads[i]);
    }
}
