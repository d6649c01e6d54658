// Computes the transitive closure of the Android (AAR + jar) dependencies listed in
// android-deps.txt, Gradle-style (highest requested version wins, ranges taken at their
// lower bound, type taken from each POM's <packaging>), and writes it into pom.xml between
// the markers "<!-- aar-closure:begin -->" and "<!-- aar-closure:end -->" as a flat list of
// dependencies, each with <exclusions>*:*</exclusions>, so Maven itself never walks an AAR's POM.
// Run only when android-deps.txt changes:   java tools/AarClosure.java [-Dmaven.repo.local=DIR]
// POMs are fetched with mvn (one call per BFS level); needs JDK 11+ and mvn on PATH.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

/**
 * Resolves a dependency closure by repeated breadth-first walks over POMs in the local Maven
 * repository, then writes the flat result into pom.xml. Each round of main starts from the roots
 * and walks with the previous round's selected versions. load parses each POM, following parents
 * and imported BOMs, and fetch and run bring in missing POMs with one mvn call per level. Rounds
 * repeat until the versions requested equal the selection, and cmp decides which of two requests
 * wins. All methods share the repo path, mvn arguments, POM cache and missing set, so main sets
 * repo and mvnArgs before the first fetch.
 */
public class AarClosure {
  /**
   * pomPath and the served-version lookup both resolve against this; main replaces it when a
   * -Dmaven.repo.local= argument is given.
   */
  static Path repo = Paths.get(System.getProperty("user.home"), ".m2", "repository");
  /**
   * Every argument starting with "-" is passed to each mvn call, including a -Dmaven.repo.local=
   * one.
   */
  static List<String> mvnArgs = new ArrayList<>();
  /**
   * Parsed POMs keyed by g:a:v, kept across rounds so each coordinate is parsed once; unservable
   * ones are cached as empty Pom objects.
   */
  static final Map<String, Pom> cache = new HashMap<>();
  /**
   * Coordinates whose POM was still absent after mvn ran; fetch skips them on later calls and load
   * gives them no dependencies.
   */
  static final Set<String> missing = new TreeSet<>();

  /**
   * Effective model after inheriting from the parent: props and mgmt hold the parent's entries
   * overridden by this POM's own. The entries load adds to deps hold three elements, group,
   * artifact and a single version, and only for compile or runtime, non-optional dependencies.
   */
  static class Pom {
    String g, a, v, packaging = "jar";
    Map<String, String> props = new HashMap<>();
    Map<String, String[]> mgmt = new HashMap<>(); // ga -> {version, scope}
    List<String[]> deps = new ArrayList<>();        // {g, a, version, scope, optional}
  }

  public static void main(String[] args) throws Exception {
    String depsFile = "android-deps.txt", pomFile = "pom.xml";
    for (String s : args) {
      // 19 is the length of "-Dmaven.repo.local="; the next line still forwards the argument to
      // mvn because it starts with "-".
      if (s.startsWith("-Dmaven.repo.local=")) repo = Paths.get(s.substring(19)).toAbsolutePath();
      // A non-dash argument names the deps file; if several are given, the last one wins.
      if (s.startsWith("-")) mvnArgs.add(s); else depsFile = s;
    }
    Map<String, String> roots = new LinkedHashMap<>();
    for (String line : Files.readAllLines(Paths.get(depsFile))) {
      // Strips "#" comments; a remaining line with fewer than three colon-separated fields makes
      // the indexing below throw.
      line = line.replaceAll("#.*", "").trim();
      if (line.isEmpty()) continue;
      String[] p = line.split(":");
      // A g:a listed twice keeps the later line's version.
      roots.put(p[0] + ":" + p[1], p[2]);
    }
    // The first round selects only the roots; transitive artifacts not yet in sel are walked at
    // the version req holds for them.
    Map<String, String> sel = new TreeMap<>(roots);
    // a version requested on the way may not be served: its POM is then treated as empty; only the final
    // selection has to be served
    for (int round = 1; ; round++) {
      // Requests are rebuilt from scratch each round; the roots seed the map, but a higher
      // transitive request still replaces a root's version.
      Map<String, String> req = new TreeMap<>(roots);
      // seen makes each g:a expand once per round, so dependency cycles end the walk.
      Set<String> seen = new HashSet<>();
      List<String> level = new ArrayList<>(roots.keySet());
      while (!level.isEmpty()) {
        List<String> todo = new ArrayList<>();
        for (String ga : level) if (seen.add(ga)) todo.add(ga);
        List<String> coords = new ArrayList<>();
        // In round 1 a transitive g:a is walked at the highest version requested earlier in that
        // BFS; later rounds use the previous round's selection instead.
        for (String ga : todo) coords.add(ga + ":" + sel.getOrDefault(ga, req.get(ga)));
        fetch(coords);
        List<String> next = new ArrayList<>();
        for (String c : coords) {
          Pom p = load(c);
          for (String[] d : p.deps) {
            String ga = d[0] + ":" + d[1];
            // Keeps the higher version by cmp: "1.2.0" against "1.10.0" keeps "1.10.0", because 10
            // > 2 numerically.
            req.merge(ga, d[2], (x, y) -> cmp(x, y) >= 0 ? x : y);
            // next may repeat g:a names or hold already-walked ones; the seen filter at the top of
            // the loop drops them.
            next.add(ga);
          }
        }
        level = next;
      }
      // Fixpoint: walking with sel requests exactly sel. If round 1 selects b:2.0 and b:2.0's POM
      // requests other versions than b:1.0 did, another round follows.
      if (req.equals(sel)) break;
      // Checked after comparing, so 21 rounds run before giving up.
      if (round > 20) throw new IllegalStateException("no fixpoint");
      sel = req;
    }
    List<String> bad = new ArrayList<>();
    // Only versions in the final selection count; unserved versions met during the walk are
    // ignored here.
    for (Map.Entry<String, String> e : sel.entrySet()) if (missing.contains(e.getKey() + ":" + e.getValue())) bad.add(e.getKey() + ":" + e.getValue());
    if (!bad.isEmpty()) {
      // a range version makes Maven download maven-metadata.xml, which lists the served versions
      List<String> ranges = new ArrayList<>();
      // "g:a:1.0" becomes "g:a:[0,)".
      for (String b : bad) ranges.add(b.substring(0, b.lastIndexOf(':')) + ":[0,)");
      run(ranges);
      System.err.println("NOT SERVED; pin a served version in " + depsFile + ":");
      for (String b : bad) {
        String[] k = b.split(":");
        StringBuilder served = new StringBuilder();
        // The local repository keeps maven-metadata-<repository id>.xml files in the artifact
        // directory beside the version folders; a missing directory or unreadable file shows " ?".
        Path dir = repo.resolve(k[0].replace('.', '/')).resolve(k[1]);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "maven-metadata-*.xml")) {
          for (Path m : ds) {
            Matcher vm = Pattern.compile("<version>([^<]+)</version>").matcher(Files.readString(m));
            while (vm.find()) served.append(' ').append(vm.group(1));
          }
        } catch (IOException e) { served.append(" ?"); }
        System.err.println("  " + b + "   served:" + served);
      }
      // Exits before pom.xml is read, so it stays unchanged.
      System.exit(1);
    }
    StringBuilder out = new StringBuilder();
    int aars = 0;
    for (Map.Entry<String, String> e : sel.entrySet()) {
      Pom p = load(e.getKey() + ":" + e.getValue());
      // Any packaging other than aar or pom is written as jar, which Maven assumes when <type> is
      // left out.
      String type = p.packaging.equals("aar") ? "aar" : p.packaging.equals("pom") ? "pom" : "jar";
      if (type.equals("aar")) aars++;
      out.append("    <dependency><groupId>").append(p.g).append("</groupId><artifactId>").append(p.a)
         .append("</artifactId><version>").append(p.v).append("</version>")
         .append(type.equals("jar") ? "" : "<type>" + type + "</type>")
         .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
    }
    String pom = Files.readString(Paths.get(pomFile));
    String b = "<!-- aar-closure:begin -->", en = "<!-- aar-closure:end -->";
    // Only the first occurrence of each marker counts.
    int i = pom.indexOf(b), j = pom.indexOf(en);
    // j < i also rejects an end marker placed before the begin marker.
    if (i < 0 || j < i) throw new IllegalStateException("markers not found in " + pomFile);
    // Keeps both markers, replaces everything between them, and indents the end marker by four
    // spaces.
    pom = pom.substring(0, i + b.length()) + "\n" + out + "    " + pom.substring(j);
    Files.writeString(Paths.get(pomFile), pom);
    System.out.println(sel.size() + " artifacts (" + aars + " AARs) written to " + pomFile);
  }

  /**
   * Standard local layout: com.foo:bar:1.0 resolves to com/foo/bar/1.0/bar-1.0.pom.
   */
  static Path pomPath(String g, String a, String v) {
    return repo.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
  }

  // Fetch the POMs (and, through Maven's model building, their parents and BOMs) in one mvn call.
  static void fetch(Collection<String> coords) throws Exception {
    List<String> missingNow = new ArrayList<>();
    // Asks mvn only for coordinates neither on disk nor already known to be missing.
    for (String c : coords) { String[] p = c.split(":"); if (!missing.contains(c) && !Files.isRegularFile(pomPath(p[0], p[1], p[2]))) missingNow.add(c); }
    if (missingNow.isEmpty()) return;
    System.err.println("fetching " + missingNow.size() + " POMs");
    run(missingNow);
    // mvn's exit status is not read; whether the POM file now exists decides what is missing.
    for (String c : missingNow) { String[] p = c.split(":"); if (!Files.isRegularFile(pomPath(p[0], p[1], p[2]))) missing.add(c); }
  }

  // mvn dependency:resolve on a throw-away POM that names each g:a:v as <type>pom</type>, non-transitively
  static void run(List<String> missingNow) throws Exception {
    Path dir = Files.createTempDirectory("aarclosure");
    StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
        + "<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><packaging>pom</packaging><dependencies>");
    for (String c : missingNow) {
      String[] p = c.split(":");
      sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
        .append("</artifactId><version>").append(p[2]).append("</version><type>pom</type>")
        .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>");
    }
    Files.writeString(dir.resolve("pom.xml"), sb + "</dependencies></project>");
    // -B batch mode, -q quiet; the output is read and discarded below, so failures show only as
    // POMs that never appear.
    List<String> cmd = new ArrayList<>(List.of("mvn", "-B", "-q", "dependency:resolve"));
    cmd.addAll(mvnArgs);
    Process pr = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    // Draining the merged output before waitFor keeps mvn from blocking on a full pipe.
    pr.getInputStream().readAllBytes();
    pr.waitFor();
    Files.delete(dir.resolve("pom.xml"));
    Files.delete(dir);
  }

  /**
   * The parent is loaded first so its properties, management and dependencies exist before this
   * POM's own entries override or extend them.
   */
  static Pom load(String coord) throws Exception {
    Pom c = cache.get(coord);
    if (c != null) return c;
    String[] k = coord.split(":");
    Path f = pomPath(k[0], k[1], k[2]);
    if (!Files.isRegularFile(f)) fetch(List.of(coord));
    Pom p = new Pom();
    // An unserved coordinate becomes an empty, cached model with the requested g, a and v.
    if (missing.contains(coord)) { p.g = k[0]; p.a = k[1]; p.v = k[2]; cache.put(coord, p); return p; }
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    Element prj = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
    Element par = child(prj, "parent");
    Pom parent = null;
    // Parent coordinates are taken literally, without property interpolation.
    if (par != null) parent = load(text(par, "groupId") + ":" + text(par, "artifactId") + ":" + text(par, "version"));
    // groupId and version fall back to the parent's, then to the requested coordinate.
    p.g = Optional.ofNullable(text(prj, "groupId")).orElse(parent == null ? k[0] : parent.g);
    p.a = text(prj, "artifactId");
    p.v = Optional.ofNullable(text(prj, "version")).orElse(parent == null ? k[2] : parent.v);
    if (text(prj, "packaging") != null) p.packaging = text(prj, "packaging");
    if (parent != null) { p.props.putAll(parent.props); p.mgmt.putAll(parent.mgmt); }
    Element pe = child(prj, "properties");
    if (pe != null) for (Element e : children(pe)) p.props.put(e.getTagName(), e.getTextContent().trim());
    // Put after <properties>, so project.version, pom.version and version always name this POM's
    // own values.
    for (String pre : new String[] {"project.", "pom.", ""}) {
      p.props.put(pre + "groupId", p.g); p.props.put(pre + "artifactId", p.a); p.props.put(pre + "version", p.v);
    }
    if (parent != null) { p.props.put("project.parent.version", parent.v); p.props.put("parent.version", parent.v); p.props.put("project.parent.groupId", parent.g); }
    Element dm = child(prj, "dependencyManagement");
    if (dm != null && child(dm, "dependencies") != null) for (Element d : children(child(dm, "dependencies"))) {
      String g = interp(p, text(d, "groupId")), a = interp(p, text(d, "artifactId")), v = interp(p, text(d, "version"));
      // An imported BOM's entries overwrite earlier ones for the same g:a; later entries in this
      // list overwrite the BOM's.
      if ("import".equals(text(d, "scope"))) { p.mgmt.putAll(load(g + ":" + a + ":" + v).mgmt); continue; }
      p.mgmt.put(g + ":" + a, new String[] {v, text(d, "scope")});
    }
    if (parent != null) p.deps.addAll(parent.deps);
    Element ds = child(prj, "dependencies");
    if (ds != null) for (Element d : children(ds)) {
      String g = interp(p, text(d, "groupId")), a = interp(p, text(d, "artifactId"));
      String[] m = p.mgmt.get(g + ":" + a);
      // An explicit version wins over the managed one; a managed version was interpolated when it
      // was stored.
      String v = text(d, "version") != null ? interp(p, text(d, "version")) : m != null ? m[0] : null;
      String scope = text(d, "scope") != null ? text(d, "scope") : m != null && m[1] != null ? m[1] : "compile";
      // test, provided, system and any other scope are dropped, as are optional dependencies
      // below.
      if (!scope.equals("compile") && !scope.equals("runtime")) continue;
      if ("true".equals(text(d, "optional"))) continue;
      if (v == null) throw new IllegalStateException("no version for " + g + ":" + a + " in " + coord);
      p.deps.add(new String[] {g, a, lower(v)});
    }
    cache.put(coord, p);
    return p;
  }

  /**
   * "(,2.0]" gives "2.0" because the empty first bound is skipped; a plain "1.0" is returned
   * unchanged.
   */
  static String lower(String v) { // "[1.2,1.2]" -> "1.2", "[1.0,)" -> "1.0"
    if (!v.startsWith("[") && !v.startsWith("(")) return v;
    for (String s : v.replaceAll("[\\[\\]()]", "").split(",")) if (!s.isBlank()) return s.trim();
    return v;
  }

  /**
   * Each ${name} found is replaced from props, rescanning from the start so a value that itself
   * holds ${...} expands too. The loop stops after 10 replacements or at the first unknown name,
   * leaving that placeholder literal.
   */
  static String interp(Pom p, String s) {
    if (s == null) return null;
    Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
    for (int i = 0; i < 10 && m.find(); i++) {
      String r = p.props.get(m.group(1));
      if (r == null) break;
      s = s.replace(m.group(0), r);
      m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
    }
    return s;
  }

  /**
   * Looks only at direct child elements and returns the first match.
   */
  static Element child(Element e, String name) {
    for (Element c : children(e)) if (c.getTagName().equals(name)) return c;
    return null;
  }
  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }
  static String text(Element e, String name) { Element c = child(e, name); return c == null ? null : c.getTextContent().trim(); }

  /**
   * Parts split on "." and "-". "1.0-alpha" against "1.0": the third parts are "alpha" and "", and
   * an empty non-numeric comparison gives -1, so the alpha sorts lower. "1.0.1" against "1.0"
   * gives 1. A numeric part beats a text part. BigInteger keeps very long digit runs from
   * overflowing.
   */
  static int cmp(String x, String y) { // numeric parts compared as numbers; a qualifier sorts before the release
    String[] a = x.split("[.-]"), b = y.split("[.-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String p = i < a.length ? a[i] : "", q = i < b.length ? b[i] : "";
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      int r;
      if (pn && qn) r = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
      else if (p.isEmpty()) r = qn ? -1 : 1;
      else if (q.isEmpty()) r = pn ? 1 : -1;
      else if (pn) r = 1; else if (qn) r = -1; else r = p.compareToIgnoreCase(q);
      if (r != 0) return r;
    }
    return 0;
  }
}
