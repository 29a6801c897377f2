/*
 * Tests the utfconvert program end to end by starting it in a separate JVM from target/classes,
 * piping bytes into its standard input and checking its standard output, standard error and exit
 * status. The run helper stores the error text and exit code in static fields, which each test
 * reads right after its call.
 */
import static org.junit.Assert.*;
import java.util.*;
import org.junit.Test;

public class UtfconvertTest
{
static final String N=System.lineSeparator();
/**
 * Set by every run call, so tests read them only after that call.
 */
static String err;
static int code;

// Runs the built program as a user does and returns its standard output.
static byte[] run(byte[] in, String... args) throws Exception
{
List<String> cmd=new ArrayList<>(List.of(System.getProperty("java.home")+"/bin/java", "-cp", "target/classes", "utfconvert"));
cmd.addAll(List.of(args));
Process p=new ProcessBuilder(cmd).start();
// Closing standard input marks the end of the data so the program can finish.
p.getOutputStream().write(in);
p.getOutputStream().close();
byte[] out=p.getInputStream().readAllBytes();
err=new String(p.getErrorStream().readAllBytes());
code=p.waitFor();
return out;
}

@Test
public void defaultsToUtf8InEucjpOut() throws Exception
{
// The input uses CRLF and has no final break, yet the expected output ends each line with the
// platform line separator.
assertArrayEquals(("日本"+N+"かな"+N).getBytes("EUC-JP"), run("日本\r\nかな".getBytes("UTF-8")));
assertEquals(0, code);
}

@Test
public void chosenEncodings() throws Exception
{
// Java's UTF-16 encoder writes a byte order mark, so the expected bytes start with one.
assertArrayEquals(("café"+N).getBytes("UTF-16"), run("café".getBytes("ISO-8859-1"), "-in", "ISO-8859-1", "-out", "UTF-16"));
}

@Test
public void verboseNamesBoth() throws Exception
{
assertArrayEquals(("日本"+N).getBytes("EUC-JP"), run("日本".getBytes("UTF-8"), "-v"));
assertEquals("instream encoding expected: UTF8"+N+"outstream encoding set to: EUC_JP"+N, err);
}

@Test
public void badArgsPrintUsage() throws Exception
{
// In the second case, -in comes last with no value after it.
for (String[] a : new String[][] {{"-x"}, {"-out", "UTF8", "-in"}})
    {
    assertTrue(new String(run(new byte[0], a)).contains("Usage: "+N+"  utfconvert [-in ENCTYPE] [-out ENCTYPE]"));
    assertEquals(1, code);
    }
}

@Test
public void unknownEncodingReported() throws Exception
{
assertEquals(0, run("x".getBytes(), "-out", "NOPE").length);
assertEquals("java.io.UnsupportedEncodingException: NOPE"+N, err);
assertEquals(1, code);
}
}
