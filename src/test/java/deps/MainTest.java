/*
 * Tests the generated deps.main class through its Java entry points. The first test writes a
 * temporary deps.edn, runs main on that directory and checks that the printed classpath holds the
 * source paths, the declared junit jar and the hamcrest-core jar that junit depends on. The second
 * test checks that toString uses the namespace's -toString function only while it is bound, and
 * that clone throws.
 */
package deps;

import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MainTest {

    @Test
    public void mainPrintsTheProjectClasspath() throws Exception {
        Path dir = Files.createTempDirectory("deps");
        Files.writeString(dir.resolve("deps.edn"), "{:paths [\"src\" \"resources\"]"
                + " :deps {junit/junit {:mvn/version \"4.13.2\"}}}");
        StringWriter out = new StringWriter();
        // Binding Clojure's *out* to the StringWriter captures what main prints; popping in
        // finally restores the bindings even if main throws.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try { main.main(new String[] {dir.toString()}); }
        finally { Var.popThreadBindings(); }
        // Trimming drops the trailing newline before splitting on the platform path separator.
        List<String> cp = Arrays.asList(out.toString().trim().split(File.pathSeparator));
        assertTrue(cp.toString(), cp.containsAll(Arrays.asList("src", "resources")));
        assertTrue(cp.toString(), cp.stream().anyMatch(p -> p.endsWith("junit-4.13.2.jar")));
        assertTrue(cp.toString(), cp.stream().anyMatch(p -> p.endsWith("hamcrest-core-1.3.jar")));
    }

    @Test
    public void objectMethodsCallTheNamespaceFnsWhereBound() {
        main m = new main();
        // Interning deps.main/-toString with a root value makes m.toString() dispatch to this
        // function; unbindRoot in finally lets the later assertion see the default.
        Var toString = RT.var("deps.main", "-toString", new AFn() {
            public Object invoke(Object self) { return "bound"; }
        });
        try { assertEquals("bound", m.toString()); }
        finally { toString.unbindRoot(); }
        // With the root unbound, toString falls back to the Object form, class name then "@" and a
        // hash.
        assertTrue(m.toString().startsWith("deps.main@"));
        try { m.clone(); fail("clone() returned"); }
        catch (Exception e) { assertTrue(e.toString(), e instanceof CloneNotSupportedException); }
    }
}
