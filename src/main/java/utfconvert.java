/*
 * Re-encodes standard input onto standard output: parse_args sets the static input and output
 * charset names and the verbose flag, then main reads text lines with one charset and writes them
 * with the other.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class utfconvert
{
static String in_enc="UTF8";
static String out_enc="EUCJIS";
static boolean verbose=false;

public static void usage()
{
System.out.println("utfconvert - by Alex Sample");
System.out.println("http://www.tools.example/java/");
System.out.println("Converts character encoding on input to new encoding on output");
System.out.println("Usage: ");
System.out.println("  utfconvert [-in ENCTYPE] [-out ENCTYPE]");
// Shows the current field values, so after a partly parsed command line it reports any charset
// already overridden.
System.out.println("  (defaults to   -in "+in_enc+" -out "+out_enc);
}

public static void parse_args(String args[])
{
int i=0;
while(i<args.length)
    {
    // A flag without a following value, as in args {"-in"}, falls through to the final branch,
    // printing usage and exiting with status 1.
    if (args[i].equals("-in") && i+1<args.length)
        {
        in_enc=args[i+1];
        i+=2;
        }
    else if (args[i].equals("-out") && i+1<args.length)
        {
        out_enc=args[i+1];
        i+=2;
        }
    else if (args[i].equals("-v"))
        {
        verbose=true;
        i+=1;
        }
    else
	{
	usage();
	System.exit(1);
	}
    }
}

public static void main(String args[])
{
InputStreamReader fis=null;
OutputStreamWriter fos=null;

// Read in each command-line argument
parse_args(args);

try
    {
    // Re-encode standard input onto standard output, line by line
    fis = new InputStreamReader(System.in, in_enc);
    BufferedReader br = new BufferedReader(fis);
    fos = new OutputStreamWriter(System.out, out_enc);
    BufferedWriter bw = new BufferedWriter(fos);
    if (verbose)
	{
	System.err.println("instream encoding expected: "+fis.getEncoding());
	System.err.println("outstream encoding set to: "+fos.getEncoding());
	}
    String s=null;
    s=br.readLine();
    while(s!=null)
	{
	bw.write(s, 0, s.length());
	// readLine strips each terminator, so every line, even an unterminated last one, ends with the
	// platform line separator.
	bw.newLine();
	s=br.readLine();
	}
    // Closing flushes the buffered writer; without it trailing output could be lost.
    bw.close();
    }
catch (IOException e)
    {
    // An unknown charset name also lands here, as UnsupportedEncodingException.
    System.err.println(e);
    System.exit(1);
    }
}
}
