// Runs Debian's aapt (Android 10, v0.2) over the app's resources plus every AAR's res/ and writes
//   * R.java for the app's R package (all ids) and a slim R.java for every library package that
//     has resources (library code reads its own R class, e.g. androidx.appcompat.R), built from
//     the library's R.txt with the final ids of this link,
//   * the resource APK (.ap_) that Robolectric loads in binary-resources mode (assets included),
//   * R.txt (all symbols with their final ids) and aapt-command.txt, next to the .ap_.
// It first writes <dir of out.ap_>/AndroidManifest.xml: the app's manifest with the libraries'
// permissions and <application> components merged in (a small subset of AGP's manifest merger);
// that is what goes into the .ap_ and what test_config.properties names as android_merged_manifest.
// JDK only; run as a single-file program:
//   java Aapt.java <manifest> <app-res-dir> <app-assets-dir> <libraries.txt> <gen-dir> <out.ap_> [aapt] [framework-res.apk]
// <libraries.txt> is written by AarUnpack.java: one line per AAR "<dir>\t<package>\t<has res>" in
// Maven's resolution order, which becomes the overlay order (app first = highest priority).
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class Aapt {
  public static void main(String[] a) throws Exception {
    if (a.length < 6) throw new IllegalArgumentException("usage: Aapt <manifest> <res> <assets> <libraries.txt> <gen> <out.ap_> [aapt] [framework-res.apk]");
    Path manifest = Path.of(a[0]), res = Path.of(a[1]), assets = Path.of(a[2]), libs = Path.of(a[3]);
    Path gen = Path.of(a[4]), apk = Path.of(a[5]);
    String aapt = a.length > 6 ? a[6] : "/usr/bin/aapt";
    String framework = a.length > 7 ? a[7] : "/usr/share/android-framework-res/framework-res.apk";

    String appPackage = new String(Files.readAllBytes(manifest)).replaceAll("(?s).*?<manifest[^>]*?package\\s*=\\s*\"([^\"]+)\".*", "$1");
    Files.createDirectories(apk.getParent());
    Path merged = apk.getParent().resolve("AndroidManifest.xml");
    List<Path> libManifests = new ArrayList<>();
    for (String line : Files.readAllLines(libs)) {
      if (line.isBlank()) continue;
      Path m = Path.of(line.split("\t")[0]).resolve("AndroidManifest.xml");
      if (Files.exists(m)) libManifests.add(m);
    }
    mergeManifests(manifest, libManifests, appPackage, merged);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", merged.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", apk.getParent().toString()));
    if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    Map<String, Path> libraryRTxt = new LinkedHashMap<>(); // package -> the library's R.txt
    List<Path> libAssets = new ArrayList<>();
    for (String line : Files.readAllLines(libs)) {
      if (line.isBlank()) continue;
      String[] f = line.split("\t");
      Path dir = Path.of(f[0]);
      if (Boolean.parseBoolean(f[2])) {
        cmd.add("-S"); cmd.add(dir.resolve("res").toString());
        if (!f[1].isEmpty() && !f[1].equals(appPackage) && Files.exists(dir.resolve("R.txt")))
          libraryRTxt.putIfAbsent(f[1], dir.resolve("R.txt"));
      }
      if (Files.isDirectory(dir.resolve("assets"))) libAssets.add(dir.resolve("assets"));
    }
    // aapt 1 takes one -A only: copy the app's and the libraries' assets into one folder
    Path mergedAssets = apk.getParent().resolve("merged-assets");
    deleteTree(mergedAssets);
    Files.createDirectories(mergedAssets);
    Collections.reverse(libAssets); // lowest priority first, so higher ones overwrite
    for (Path src : libAssets) copyTree(src, mergedAssets);
    if (Files.isDirectory(assets)) copyTree(assets, mergedAssets);
    cmd.add("-A"); cmd.add(mergedAssets.toString());

    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    StringBuilder shown = new StringBuilder(cmd.get(0) + " " + cmd.get(1));
    for (int i = 2; i < cmd.size(); i++)
      shown.append(cmd.get(i).startsWith("-") ? " \\\n  " : " ").append(cmd.get(i));
    Files.writeString(apk.getParent().resolve("aapt-command.txt"), shown + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "); command in " + apk.getParent().resolve("aapt-command.txt"));
    // aapt's --extra-packages would write a full copy of the app's R (all ~5000 ids) for every
    // library package (tens of MB of source).  Like the Android Gradle plugin, write each library's
    // R with only the symbols of its own R.txt, valued from the app's final R.txt.
    Map<String, String> finalSymbols = new HashMap<>();
    for (String line : Files.readAllLines(apk.getParent().resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) finalSymbols.put(f[1] + " " + f[2], line);
    }
    for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) writeLibraryR(lib.getKey(), lib.getValue(), finalSymbols, gen);
    System.out.println("[Aapt] " + apk + " + R.java for " + appPackage + " and " + libraryRTxt.size() + " library packages");
  }

  static void writeLibraryR(String pkg, Path rTxt, Map<String, String> finalSymbols, Path gen) throws Exception {
    Map<String, StringBuilder> byType = new TreeMap<>();
    int missing = 0;
    for (String line : Files.readAllLines(rTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length < 4) continue;
      String fin = finalSymbols.get(f[1] + " " + f[2]);
      if (fin == null) { missing++; continue; } // e.g. support-library symbols a jetified library's R.txt still lists
      String[] v = fin.split(" ", 4);
      String value = v[3].startsWith("{") ? "{" + v[3].substring(1, v[3].length() - 1).trim() + "}" : v[3];
      byType.computeIfAbsent(f[1], k -> new StringBuilder())
          .append("    public static final ").append(v[0]).append(' ').append(v[2]).append(" = ").append(value).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* Generated by Aapt.java from R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> t : byType.entrySet())
      src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
    src.append("}\n");
    if (missing > 0) System.out.println("[Aapt] note: " + missing + " symbols of " + rTxt + " are not in the final table (left out of " + pkg + ".R)");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, src);
  }

  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
  static final Set<String> TOP_LEVEL = Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");

  /** Adds each library's permissions and application components (first declaration wins). */
  static void mergeManifests(Path appManifest, List<Path> libManifests, String appPackage, Path out) throws Exception {
    var dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(appManifest.toFile());
    Element root = doc.getDocumentElement();
    Element application = firstChild(root, "application");
    Set<String> seen = new HashSet<>();
    for (Element e : children(root)) seen.add(key(e));
    if (application != null) for (Element e : children(application)) seen.add(key(e));
    int added = 0;
    for (Path lm : libManifests) {
      Document lib = dbf.newDocumentBuilder().parse(lm.toFile());
      Element lroot = lib.getDocumentElement();
      String libPackage = lroot.getAttribute("package");
      for (Element e : children(lroot)) {
        if (TOP_LEVEL.contains(e.getTagName())) added += adopt(doc, root, e, libPackage, appPackage, seen);
        else if (e.getTagName().equals("application") && application != null)
          for (Element c : children(e)) if (COMPONENTS.contains(c.getTagName())) added += adopt(doc, application, c, libPackage, appPackage, seen);
      }
    }
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    System.out.println("[Aapt] merged manifest " + out + " (+" + added + " elements from " + libManifests.size() + " library manifests)");
  }

  static int adopt(Document doc, Element parent, Element e, String libPackage, String appPackage, Set<String> seen) {
    if ("remove".equals(e.getAttributeNS(TOOLS, "node")) || "removeAll".equals(e.getAttributeNS(TOOLS, "node"))) return 0;
    Element copy = (Element) doc.importNode(e, true);
    fixUp(copy, libPackage, appPackage, COMPONENTS.contains(e.getTagName()) && !e.getTagName().equals("meta-data"));
    if (seen.add(key(copy))) { parent.appendChild(copy); return 1; }
    // declared before (e.g. Firebase's ComponentDiscoveryService, which every Firebase library
    // declares with its own registrar <meta-data>): merge in the children it lacks
    for (Element existing : children(parent)) {
      if (!key(existing).equals(key(copy))) continue;
      Set<String> have = new HashSet<>();
      for (Element c : children(existing)) have.add(key(c) + " " + c.getAttributeNS(ANDROID, "value"));
      int n = 0;
      for (Element c : children(copy)) if (have.add(key(c) + " " + c.getAttributeNS(ANDROID, "value"))) { existing.appendChild(c); n++; }
      return n;
    }
    return 0;
  }

  /** ${applicationId} -> app package, ".Foo" -> lib.package.Foo, tools:* attributes dropped. */
  static void fixUp(Element e, String libPackage, String appPackage, boolean isComponent) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS.equals(a.getValue()))) { e.removeAttributeNode(a); continue; }
      a.setValue(a.getValue().replace("${applicationId}", appPackage));
    }
    if (isComponent) {
      String name = e.getAttributeNS(ANDROID, "name");
      if (name.startsWith(".")) e.setAttributeNS(ANDROID, "android:name", libPackage + name);
      else if (!name.isEmpty() && !name.contains(".")) e.setAttributeNS(ANDROID, "android:name", libPackage + "." + name);
    }
    for (Element c : children(e)) fixUp(c, libPackage, appPackage, false);
  }

  static String key(Element e) { return e.getTagName() + " " + e.getAttributeNS(ANDROID, "name"); }

  static Element firstChild(Element parent, String tag) {
    for (Element e : children(parent)) if (e.getTagName().equals(tag)) return e;
    return null;
  }

  static List<Element> children(Element parent) {
    List<Element> out = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
    return out;
  }

  static void copyTree(Path from, Path to) throws Exception {
    try (var s = Files.walk(from)) {
      for (Path p : s.toList()) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws Exception {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}
