// Unpacks AARs for a plain-Maven Android build.  Run as a single-file Java program:
//   java -cp <jetifier-processor + asm-commons jars> AarUnpack.java \
//        <aar-list-file> <classes-out-dir> <work-dir> [relocate=<aar-file-name>:<from/pkg/>=<to/pkg/>]...
//
// <aar-list-file>: the output of `dependency:build-classpath -DincludeTypes=aar` (path-separator
// separated, in Maven's resolution order: a library before its own dependencies).
// For every AAR, in that order:
//   1. if its classes or XML still use the old support library (android/support/...), it is
//      jetified first with com.android.tools.build.jetifier:jetifier-processor;
//   2. classes.jar and libs/*.jar are unpacked into <classes-out-dir> (META-INF/services merged,
//      signatures dropped), optionally with a package relocation done by ASM's ClassRemapper;
//   3. res/, assets/, AndroidManifest.xml and R.txt go to <work-dir>/NNN-<name>/ and one line
//      "<dir>\t<manifest package>\t<has res>" is appended to <work-dir>/libraries.txt, which the
//      app's aapt step reads (same order = overlay priority).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarUnpack {
  static final Map<String, String[]> RELOCATIONS = new HashMap<>();
  static final boolean VERBOSE = Boolean.getBoolean("aar.verbose");
  static int fixedFiles = 0;

  public static void main(String[] args) throws Exception {
    if (args.length < 3) throw new IllegalArgumentException("usage: AarUnpack <aar-list> <classes-out> <work-dir> [relocate=aar:from=to]...");
    String list = Files.readString(Path.of(args[0])).trim();
    Path classesOut = Path.of(args[1]);
    Path work = Path.of(args[2]);
    for (int i = 3; i < args.length; i++) {
      Matcher m = Pattern.compile("relocate=([^:]+):([^=]+)=(.+)").matcher(args[i]);
      if (!m.matches()) throw new IllegalArgumentException("bad option " + args[i]);
      RELOCATIONS.put(m.group(1), new String[] {m.group(2), m.group(3)});
    }
    deleteTree(work);
    Files.createDirectories(work);
    Files.createDirectories(classesOut);
    List<Path> aars = new ArrayList<>();
    for (String p : list.split(File.pathSeparator)) if (p.endsWith(".aar")) aars.add(Path.of(p));

    Map<String, String> classOrigin = new HashMap<>();
    Map<String, StringBuilder> services = new TreeMap<>();
    StringBuilder libs = new StringBuilder();
    int n = 0, jetified = 0;
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve(String.format("%03d-%s", n++, name));
      Files.createDirectories(dir);
      Path src = aar;
      if (usesSupportLibrary(aar)) {
        Path out = work.resolve("jetified").resolve(aar.getFileName());
        Files.createDirectories(out.getParent());
        jetify(aar, out);
        src = out;
        jetified++;
        System.out.println("[AarUnpack] jetified " + aar.getFileName());
      }
      String[] reloc = RELOCATIONS.get(aar.getFileName().toString());
      try (ZipFile zip = new ZipFile(src.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String en = e.getName();
          if (e.isDirectory()) continue;
          if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
            try (InputStream in = zip.getInputStream(e)) {
              unpackJar(in.readAllBytes(), classesOut, name, reloc, classOrigin, services);
            }
          } else if (en.startsWith("res/") || en.startsWith("assets/") || en.equals("AndroidManifest.xml") || en.equals("R.txt")) {
            Path t = dir.resolve(en);
            Files.createDirectories(t.getParent());
            try (InputStream in = zip.getInputStream(e)) {
              byte[] data = in.readAllBytes();
              if (en.startsWith("res/values") && en.endsWith(".xml")) data = forAapt1(data, name + "/" + en);
              else if (en.startsWith("res/") && en.endsWith(".xml")) data = forwardIdsForAapt1(data, name + "/" + en);
              Files.write(t, data);
            }
          }
        }
      }
      String pkg = "";
      Path mf = dir.resolve("AndroidManifest.xml");
      if (Files.exists(mf)) {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
        if (m.find()) pkg = m.group(1);
      }
      boolean hasRes = Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"));
      libs.append(dir.toAbsolutePath()).append('\t').append(pkg).append('\t').append(hasRes).append('\n');
    }
    for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
      Path t = classesOut.resolve(s.getKey());
      Files.createDirectories(t.getParent());
      Files.writeString(t, s.getValue().toString());
    }
    Files.writeString(work.resolve("libraries.txt"), libs.toString());
    System.out.println("[AarUnpack] " + aars.size() + " AARs (" + jetified + " jetified), " + classOrigin.size() + " classes -> "
        + classesOut + "; " + fixedFiles + " resource files adapted for aapt 1 (-Daar.verbose=true lists them)");
  }

  /**
   * AARs are built for aapt2; two things in their values XML make aapt 1 fail:
   *  - the short form <id name="x"/> (aapt 1 knows only <item type="id" name="x"/>);
   *  - <attr format="..." name="android:foo"/> inside a declare-styleable: aapt 1 takes a format on
   *    a framework attribute as a second definition ("Attribute android:foo has already been defined").
   */
  static byte[] forAapt1(byte[] xml, String where) {
    String s = new String(xml, StandardCharsets.UTF_8);
    String t = s.replaceAll("<id(\\s+name=\"[^\"]*\")\\s*/>", "<item type=\"id\"$1/>")
                .replaceAll("<id(\\s+name=\"[^\"]*\")\\s*>\\s*</id>", "<item type=\"id\"$1/>")
                .replaceAll("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?\\bname=\"android:[^\"]*\")", "$1$2")
                .replaceAll("(<attr\\b[^>]*?\\bname=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
    if (!t.equals(s)) { fixedFiles++; if (VERBOSE) System.out.println("[AarUnpack] aapt1 fix-ups in " + where); }
    return t.getBytes(StandardCharsets.UTF_8);
  }

  /** aapt 2 accepts a reference to an id declared further down the same layout; aapt 1 wants "@+id/". */
  static byte[] forwardIdsForAapt1(byte[] xml, String where) {
    String s = new String(xml, StandardCharsets.UTF_8);
    String t = s.replaceAll("=\"@id/", "=\"@+id/");
    if (!t.equals(s)) { fixedFiles++; if (VERBOSE) System.out.println("[AarUnpack] aapt1 @id -> @+id in " + where); }
    return t.getBytes(StandardCharsets.UTF_8);
  }

  static boolean hasFiles(Path d) throws IOException {
    try (var s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  /**
   * True for a pre-AndroidX library: something in it refers to android/support/... (classes) or
   * android.support.* (layouts, manifest) and none of its classes refers to androidx/...
   * (AndroidX libraries such as androidx.core or androidx.media still define a few classes in
   * android.support.v4.* on purpose; they must not be jetified).
   */
  static boolean usesSupportLibrary(Path aar) throws IOException {
    byte[] support = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
    byte[] androidx = "androidx/".getBytes(StandardCharsets.ISO_8859_1);
    boolean usesSupport = false;
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        String en = e.getName();
        if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              if (!c.getName().endsWith(".class")) continue;
              byte[] b = jar.readAllBytes();
              if (indexOf(b, androidx) >= 0) return false;
              if (c.getName().startsWith("android/support/") || indexOf(b, support) >= 0) usesSupport = true;
            }
          }
        } else if (en.endsWith(".xml") && (en.startsWith("res/layout") || en.equals("AndroidManifest.xml"))) {
          try (InputStream in = zip.getInputStream(e)) {
            if (new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("android.support.")) usesSupport = true;
          }
        }
      }
    }
    return usesSupport;
  }

  static int indexOf(byte[] hay, byte[] needle) {
    outer:
    for (int i = 0; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }

  static void jetify(Path in, Path out) throws Exception {
    var config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig();
    var processor = com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor4(
        config, /*reversedMode*/ false, /*rewritingSupportLib*/ false, /*useFallbackIfTypeIsMissing*/ true,
        /*allowAmbiguousPackages*/ false, /*stripSignatures*/ true, /*dataBindingVersion*/ null,
        com.android.tools.build.jetifier.processor.TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    Files.deleteIfExists(out);
    processor.transform2(Set.of(new com.android.tools.build.jetifier.processor.FileMapping(in.toFile(), out.toFile())),
        /*copyUnmodifiedLibsAlso*/ true, /*skipLibsWithAndroidXReferences*/ false);
    if (!Files.exists(out)) throw new IllegalStateException("jetifier wrote nothing for " + in);
  }

  static void unpackJar(byte[] jarBytes, Path out, String origin, String[] reloc,
                        Map<String, String> classOrigin, Map<String, StringBuilder> services) throws IOException {
    try (ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(jarBytes))) {
      for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
        String en = e.getName();
        if (e.isDirectory()) continue;
        String up = en.toUpperCase(Locale.ROOT);
        if (up.equals("META-INF/MANIFEST.MF") || up.endsWith(".SF") || up.endsWith(".RSA") || up.endsWith(".DSA")
            || en.endsWith("module-info.class")) continue;
        byte[] data = jar.readAllBytes();
        if (en.startsWith("META-INF/services/")) {
          services.computeIfAbsent(en, k -> new StringBuilder()).append(new String(data, StandardCharsets.UTF_8)).append('\n');
          continue;
        }
        if (reloc != null && en.endsWith(".class")) {
          data = Relocator.relocate(data, reloc[0], reloc[1]);
          if (en.startsWith(reloc[0])) en = reloc[1] + en.substring(reloc[0].length());
        }
        if (en.endsWith(".class")) {
          String prev = classOrigin.put(en, origin);
          if (prev != null && !prev.equals(origin)) System.out.println("[AarUnpack] WARNING " + en + " in both " + prev + " and " + origin);
        }
        Path t = out.resolve(en);
        Files.createDirectories(t.getParent());
        Files.write(t, data);
      }
    }
  }

  /** Package relocation with ASM (asm-commons comes with jetifier-processor). */
  static class Relocator {
    static byte[] relocate(byte[] cls, String from, String to) {
      var remapper = new org.objectweb.asm.commons.Remapper() {
        @Override public String map(String internalName) {
          return internalName.startsWith(from) && !internalName.startsWith(to) ? to + internalName.substring(from.length()) : internalName;
        }
      };
      var reader = new org.objectweb.asm.ClassReader(cls);
      var writer = new org.objectweb.asm.ClassWriter(0);
      reader.accept(new org.objectweb.asm.commons.ClassRemapper(writer, remapper), 0);
      return writer.toByteArray();
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}
