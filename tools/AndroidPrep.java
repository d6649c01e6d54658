// Bound to generate-sources by pom.xml (run as: java tools/AndroidPrep.java <basedir> <targetdir>), after
// maven-dependency-plugin:copy-dependencies has put the AARs into target/aars/main (compile scope) and
// target/aars/test (test scope). Plain JDK, no other tool but Debian's aapt.
//  1. unzips each X.aar into X/ beside it;
//  2. puts each AAR's classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test),
//     which Maven puts on the kotlinc, javac and surefire class paths;
//  3. copies each main AAR's res/ to target/aar-res/X/, rewritten for aapt 1 and API 29 (see fixXml);
//  4. links src/main/res + assets with them: aapt package against framework-res.apk (API 29) ->
//     target/generated-sources/r (R.java of the app package with every resource, and one R.java per AAR
//     package with the symbols of that AAR's R.txt, see writeLibraryRs) and target/resources.ap_ (binary
//     resources + assets, which Robolectric loads);
//  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric;
//  6. links each file of src/main/java into target/sources/main, the build's source folder, except those that the
//     pom's build.excludes names (third argument: paths under src/main/java, one a line).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares the Android side of a Maven build with only the JDK and aapt: main runs numbered stages
 * in order, each reading what earlier stages left under the target directory. AARs are unzipped in
 * place, their class jars expanded into class folders once per AAR using stamp files, and their
 * res folders copied once through fixXml. aapt then links everything in one call that also writes
 * R.txt, from which writeLibraryRs builds per-package R classes. Outputs are written to .tmp paths
 * and moved into place, so an interrupted run leaves nothing half-written under a final name, and
 * fail ends the process with status 1.
 */
public class AndroidPrep {
  /**
   * Finds the first package attribute by text match, without parsing the XML.
   */
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");
  /**
   * Matches a whole <macro> element with its leading whitespace; the value cannot contain "<".
   */
  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

  public static void main(String[] args) throws Exception {
    // The base directory defaults to the current one.
    Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
    Path target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : base.resolve("target");
    // ANDROID_FRAMEWORK_RES overrides the default framework-res.apk path.
    Path frameworkRes = Paths.get(System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk"));
    // Installation is attempted only if something is missing, and the next line checks again,
    // since installAapt may return without doing anything.
    if (!Files.isRegularFile(frameworkRes) || !onPath("aapt")) installAapt();
    if (!Files.isRegularFile(frameworkRes) || !onPath("aapt"))
      fail("needs Debian's aapt and " + frameworkRes + ": apt-get update && apt-get install -y aapt android-framework-res");
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");

    // 1 + 2
    checkNoStaleVersions(target.resolve("aars/main"));
    // Both lists come back sorted by file name, which fixes the order of the -S folders and of
    // class extraction.
    List<Path> mainAars = unzipAll(target.resolve("aars/main")), testAars = unzipAll(target.resolve("aars/test"));
    extractClasses(mainAars, target.resolve("classes"));
    extractClasses(testAars, target.resolve("test-classes"));

    // 3
    Path libRes = target.resolve("aar-res");
    // Macros from every main AAR go into one map before any copy, so a macro defined in one AAR is
    // inlined in another; a name defined twice keeps the last AAR's value.
    Map<String, String> macros = new HashMap<>();
    for (Path aar : mainAars) collectMacros(aar.resolve("res"), macros);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "--max-res-version", "29", "-M", manifest.toString(), "-I", frameworkRes.toString(), "-S", res.toString()));
    for (Path aar : mainAars) {
      // AARs without res add no -S folder.
      if (!Files.isDirectory(aar.resolve("res"))) continue;
      Path out = libRes.resolve(aar.getFileName().toString());
      // The name includes the AAR's version, so an existing copy is reused and a new version gets
      // its own folder.
      if (!Files.isDirectory(out)) {
        Path tmp = libRes.resolve(aar.getFileName() + ".tmp");
        deleteTree(tmp);
        copyRes(aar.resolve("res"), tmp, macros);
        Files.move(tmp, out);
      }
      cmd.add("-S"); cmd.add(out.toString());
    }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Path gen = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
    Path rTxtDir = target.resolve("r-txt");
    // The resource package goes to a .tmp path and is moved to its final name only after aapt
    // succeeds and the library R classes are written.
    cmd.addAll(List.of("--output-text-symbols", rTxtDir.toString(), "-J", gen.toString(), "-F", apk + ".tmp"));

    // 4 (skipped when no input is newer than the last output)
    long last = Files.exists(apk) && Files.isDirectory(gen) ? Files.getLastModifiedTime(apk).toMillis() : -1;
    // Depth 2 reaches files such as res/values/strings.xml and aars/main/x.aar; assets are walked
    // to any depth.
    long newest = Math.max(newest(2, manifest, res, target.resolve("aars"), base.resolve("tools/AndroidPrep.java")),
        newest(Integer.MAX_VALUE, assets));
    if (newest > last) {
      // Clearing the folder removes R.java files for AARs that are gone.
      deleteTree(gen);
      Files.createDirectories(gen);
      Files.createDirectories(rTxtDir);
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // The output is read fully before waitFor so aapt cannot block on a full pipe.
      String log = new String(p.getInputStream().readAllBytes());
      int rc = p.waitFor();
      String shown = log.lines().filter(l -> !l.contains("nothing matches overlay file") && !l.startsWith("max res ") && !l.isBlank())
          .collect(Collectors.joining("\n"));
      if (!shown.isEmpty()) System.out.println(shown);
      if (rc != 0) fail("aapt failed (" + rc + "): " + String.join(" ", cmd));
      writeLibraryRs(mainAars, rTxtDir.resolve("R.txt"), gen);
      Files.move(Paths.get(apk + ".tmp"), apk, StandardCopyOption.REPLACE_EXISTING);
      // One -S is the app's own res folder, hence the minus one.
      System.out.println("aapt: linked " + (cmd.stream().filter("-S"::equals).count() - 1) + " AAR res folders into " + apk);
    }

    // 5
    Matcher am = PKG.matcher(Files.readString(manifest));
    if (!am.find()) fail("no package= in " + manifest);
    Path props = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    // base and target are absolute, so these paths hold no matter where the tests run.
    Files.writeString(props, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=" + am.group(1) + "\n");

    // 6
    Set<String> excludes = new HashSet<>();
    // The third argument is split on any whitespace, so spaces and newlines both separate entries.
    if (args.length > 2) for (String s : args[2].split("\\s+")) if (!s.isEmpty()) excludes.add(s);
    Path java = base.resolve("src/main/java"), linked = target.resolve("sources/main");
    // Links are rebuilt every run, so deleted or newly excluded files drop out.
    deleteTree(linked);
    try (Stream<Path> s = Files.walk(java)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = java.relativize(f).toString().replace(File.separatorChar, '/');
        // Removing the match leaves only names that matched no file, which the check after the
        // loop reports.
        if (excludes.remove(rel)) continue;
        Path l = linked.resolve(rel);
        Files.createDirectories(l.getParent());
        // Each link points to the absolute source path.
        Files.createSymbolicLink(l, f);
      }
    }
    if (!excludes.isEmpty()) fail("build.excludes names files that do not exist: " + excludes);
  }

  static void fail(String msg) { System.err.println("AndroidPrep: " + msg); System.exit(1); }

  static boolean onPath(String exe) {
    for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
      if (Files.isExecutable(Paths.get(d, exe))) return true;
    return false;
  }

  // On a fresh machine where we are root (this workplace's CI), install the two Debian packages ourselves;
  // ANDROID_PREP_NO_APT=1 turns this off.
  static void installAapt() throws Exception {
    // Returns silently unless running as root with apt-get present and ANDROID_PREP_NO_APT unset.
    if (System.getenv("ANDROID_PREP_NO_APT") != null || !onPath("apt-get") || !"root".equals(System.getProperty("user.name"))) return;
    System.out.println("AndroidPrep: installing Debian's aapt and android-framework-res");
    for (String c : new String[] {"apt-get update -q", "apt-get install -y -q aapt android-framework-res"}) {
      ProcessBuilder pb = new ProcessBuilder(c.split(" ")).inheritIO();
      // Keeps apt from prompting.
      pb.environment().put("DEBIAN_FRONTEND", "noninteractive");
      if (pb.start().waitFor() != 0) fail(c + " failed");
    }
  }

  // copy-dependencies never deletes: after a version change the old AAR would still be linked and extracted.
  static void checkNoStaleVersions(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return;
    Map<String, String> seen = new HashMap<>();
    try (Stream<Path> s = Files.list(dir)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
        // Strips from the first "-" followed by a digit, so core-1.9.0.aar and core-1.10.0.aar
        // both become "core".
        String n = f.getFileName().toString(), ga = n.replaceFirst("-\\d.*$", "");
        String old = seen.put(ga, n);
        if (old != null) fail("two versions of one AAR in " + dir + " (" + old + ", " + n + "): run mvn clean");
      }
    }
  }

  static List<Path> unzipAll(Path dir) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(dir)) return out;
    List<Path> aars;
    try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      Path d = dir.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      // Re-extracts when the AAR is newer than its folder; otherwise the folder is reused.
      if (!Files.isDirectory(d) || Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(d)) > 0) {
        deleteTree(d);
        Path tmp = Paths.get(d + ".tmp");
        deleteTree(tmp);
        unzip(aar, tmp, n -> true);
        Files.move(tmp, d);
      }
      out.add(d);
    }
    return out;
  }

  static void extractClasses(List<Path> aars, Path classes) throws IOException {
    Path stamps = classes.resolve(".aar-stamps");
    Files.createDirectories(stamps);
    for (Path aar : aars) {
      // The stamp is written only after all jars of that AAR are unpacked, so an interrupted
      // extraction is redone next run.
      Path stamp = stamps.resolve(aar.getFileName().toString());
      if (Files.exists(stamp)) continue;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
      if (Files.isDirectory(aar.resolve("libs"))) try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
      // Drops META-INF except .kotlin_module files, which kotlinc reads, and drops
      // module-info.class.
      for (Path jar : jars) unzip(jar, classes, n -> (!n.startsWith("META-INF/") || n.endsWith(".kotlin_module")) && !n.endsWith("module-info.class"));
      Files.writeString(stamp, "");
    }
  }

  static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        Path f = to.resolve(e.getName()).normalize();
        // Entries whose normalized path leaves the target, such as "../x", are skipped; later
        // entries overwrite earlier files of the same name.
        if (!f.startsWith(to)) continue;
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      // Only XML files directly inside values or qualified values-* folders are scanned.
      for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static void copyRes(Path from, Path to, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) { Files.createDirectories(t); continue; }
        // Tells fixXml whether the file is a values file; the @id rewrite applies only to others.
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        if (f.toString().endsWith(".xml")) Files.writeString(t, fixXml(Files.readString(f), macros, values));
        else Files.copy(f, t);
      }
    }
  }

  // aapt 1 + framework-res 29 cannot read some of what AGP's aapt2 writes into AARs:
  static String fixXml(String x, Map<String, String> macros, boolean values) {
    x = MACRO.matcher(x).replaceAll("");                                        // <macro> (material >= 1.8) ...
    // A macro name missing from the map is left unchanged.
    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);          // ... inlined where it is used
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
    m.appendTail(sb);
    x = sb.toString();
    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>"); // aapt2's <id/> short form
    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*></id>", "<item type=\"id\" name=\"$1\"/>");
    x = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");  // format on a framework attr
    x = x.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
    x = x.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>"); // fraction
    x = x.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");            // API 31 attr (androidx.core >= 1.7)
    x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    if (!values) x = x.replace("\"@id/", "\"@+id/");                          // aapt2 takes ids declared further down
    return x;
  }

  // R.java for each AAR package, as AGP makes it: the symbols of the AAR's own R.txt, with the values aapt gave
  // them in the app's R.txt. A symbol the rewritten resources lack gets 0, except a styleable index S_android_lStar
  // (androidx.core's ColorStateListInflaterCompat reads it; fixXml removed the attr), which takes S_lStar's index,
  // the library's own attr of the same meaning.
  static void writeLibraryRs(List<Path> aars, Path appRTxt, Path gen) throws IOException {
    Map<String, String> values = new HashMap<>();
    // An R.txt line such as "int[] styleable Foo { 0x1, 0x2 }" splits into four fields; the key is
    // "styleable Foo" and the value "{ 0x1, 0x2 }".
    for (String l : Files.readAllLines(appRTxt)) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
    }
    // Sorted maps and sets keep the generated files in a stable order.
    Map<String, Map<String, Set<String>>> byPkg = new TreeMap<>(); // package -> type -> names
    Map<String, Boolean> isArray = new HashMap<>();
    for (Path aar : aars) {
      Path rtxt = aar.resolve("R.txt"), m = aar.resolve("AndroidManifest.xml");
      if (!Files.exists(rtxt) || !Files.exists(m)) continue;
      Matcher pm = PKG.matcher(Files.readString(m));
      if (!pm.find()) continue;
      for (String l : Files.readAllLines(rtxt)) {
        String[] f = l.split(" ", 4);
        if (f.length < 3) continue;
        // AARs that share a package merge their symbols into one R class.
        byPkg.computeIfAbsent(pm.group(1), k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
        isArray.put(f[1] + " " + f[2], f[0].equals("int[]"));
      }
    }
    for (Map.Entry<String, Map<String, Set<String>>> p : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java from the AAR's R.txt and the app's R.txt. */\n");
      sb.append("package ").append(p.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Set<String>> t : p.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (String name : t.getValue()) {
          String key = t.getKey() + " " + name;
          String v = values.get(key);
          // Example: styleable ColorStateListItem_android_lStar takes the value of
          // ColorStateListItem_lStar.
          if (v == null && name.endsWith("_android_lStar")) v = values.get(t.getKey() + " " + name.replace("_android_lStar", "_lStar"));
          // Never null, since every key in byPkg was recorded here too.
          boolean arr = isArray.get(key);
          if (v == null) v = arr ? "{ }" : "0";
          sb.append("    public static final int").append(arr ? "[] " : " ").append(name).append(" = ").append(v).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      // Written into the same generated-sources folder as the app's R.java, under the package's
      // directories.
      Path out = gen.resolve(p.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb);
    }
  }

  static long newest(int depth, Path... roots) throws IOException {
    // Returns 0 when no root exists, the latest modification time in milliseconds otherwise.
    long t = 0;
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r, depth)) {
        for (Path p : s.collect(Collectors.toList())) t = Math.max(t, Files.getLastModifiedTime(p).toMillis());
      }
    }
    return t;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order deletes children before their parent directories.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
