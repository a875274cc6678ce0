/*
 * Turns a folder of AARs plus the app's resources into unpacked library classes, R classes, a
 * binary resource APK and a Robolectric config in one pass of main. main parses key=value
 * arguments into the static map a, which every later step reads. unzip and copyTree fill one Lib
 * record per AAR, and rewrite and expand patch the copied resources. One aapt run then writes the
 * R.txt that drives the per-package R sources. viewBindings runs only when bindings= is given,
 * parsing layouts with collect, viewClass and camel. Order matters: all macros are gathered before
 * any file is rewritten, because rewrite deletes their definitions.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step for an Android app built by Maven without the Android SDK (run as a single-file
 * Java program: java tools/AndroidRes.java key=value ...). It
 *  1. unpacks every AAR in aars= (copied there by maven-dependency-plugin) into work=/aar/NAME, those named in
 *     jetify= (support-library AARs) first rewritten to AndroidX by Jetifier (on the class path),
 *  2. extracts each AAR's classes.jar and libs/*.jar into classes= (target/classes), so they are on
 *     the compile and the test class path without any Maven trick,
 *  3. copies each AAR's res/ to work=/res/NAME, rewriting what Debian's aapt 10 cannot read
 *     (material's @macro/, <id name>, fraction dimens, format on android: attrs in styleables),
 *  4. runs aapt package: the app's R.java, the binary resource APK work=/res.apk and R.txt; writes one
 *     R.java per library package (its own R.txt symbols, the app's ids) and compiles all R classes
 *     into classes= (compileR=false leaves them as sources in gen= instead),
 *  5. writes test_config.properties (what AGP gives Robolectric) to testConfig=.
 */
public class AndroidRes {
    /**
     * Filled once from the command line. aars, work, classes, gen, manifest, framework and
     * testConfig have no default: a missing one yields null, and Paths.get fails on it at once.
     */
    static Map<String, String> a = new HashMap<>();

    /** What Android's build does to a support-library AAR (enableJetifier): Jetifier rewrites its classes and resources to AndroidX. */
    static Path jetify(Path aar, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        // The five false flags and the null go positionally to Jetifier's factory. The one file
        // mapping makes Jetifier write a whole new AAR at out, which the caller unpacks in place
        // of the original.
        com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor3(com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null).transform(Set.of(new com.android.tools.build.jetifier.processor.FileMapping(aar.toFile(), out.toFile())), false);
        return out;
    }

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself hold '='. An argument
        // without '=' makes indexOf return -1 and substring throw. A repeated key keeps its last
        // value.
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.get("aars")), work = Paths.get(a.get("work")), classes = Paths.get(a.get("classes"));
        Path gen = Paths.get(a.get("gen")), manifest = Paths.get(a.get("manifest")).toAbsolutePath();
        Path framework = Paths.get(a.get("framework")), testConfig = Paths.get(a.get("testConfig"));
        String aapt = a.getOrDefault("aapt", "aapt");
        // The order kept here is the -S order given to aapt, so the first folder wins a clash.
        // Blank entries and paths that are not directories are dropped without notice.
        List<Path> appRes = Arrays.stream(a.getOrDefault("res", "").split(",")).filter(s -> !s.isBlank())
                .map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
        Path assets = Paths.get(a.getOrDefault("assets", "src/main/assets")).toAbsolutePath();
        long t0 = System.currentTimeMillis();

        // 1+2: unpack AARs, classes into target/classes
        List<Path> aarFiles;
        // Sorted by file name, so the unpack order is the same on every run, and with it which
        // AAR's copy of a duplicated class ends up in classes=.
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // Maps an entry path to the AAR that last wrote it. It is shared by all AARs so that unzip
        // can warn when two libraries ship the same non-class file.
        Map<String, String> owner = new HashMap<>();
        List<Lib> libs = new ArrayList<>();
        Files.createDirectories(classes);
        for (Path aar : aarFiles) {
            // For example, foo.aar gives foo. jetify= must list names in this form.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // From here the jetified copy replaces aar, while name keeps the original file name,
            // so directories stay keyed by it.
            if (Arrays.asList(a.getOrDefault("jetify", "").split(",")).contains(name)) aar = jetify(aar, work.resolve("jetified").resolve(name + ".aar"));
            Path dir = work.resolve("aar").resolve(name);
            // Cleared first, so files from an earlier run that the new AAR no longer holds do not
            // linger.
            deleteTree(dir);
            // Unpacked whole, with no filter and no owner tracking, since each AAR gets its own
            // directory.
            unzip(aar, dir, null, null, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            // Every jar goes into the one shared classes tree, so a later jar overwrites an
            // earlier one's class of the same name. Manifests and module-info.class are never
            // copied.
            for (Path j : jars) unzip(j, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"), owner, name);
            Lib l = new Lib();
            l.name = name;
            l.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            // The line count of R.txt, or 0 when there is none. It is used only to order libraries
            // and, in 4b, to skip those without symbols.
            l.symbols = Files.exists(rtxt) ? Files.readAllLines(rtxt).size() : 0;
            // l.res stays null for an AAR without res/, and such a library adds no -S.
            if (Files.isDirectory(dir.resolve("res"))) {
                l.res = work.resolve("res").resolve(name);
                deleteTree(l.res);
                copyTree(dir.resolve("res"), l.res);
            }
            libs.add(l);
        }
        // 3: rewrite library resources for aapt 10
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // Only values* folders are scanned, across all libraries, so one library may use a macro
        // defined in another. A later definition of the same name replaces an earlier one.
        for (Lib l : libs) if (l.res != null) for (Path f : xmlFiles(l.res)) if (f.getParent().getFileName().toString().startsWith("values")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Lib l : libs) if (l.res != null) for (Path f : xmlFiles(l.res)) rewrite(f, macros);

        // 4: aapt: the app's R.java (every symbol), res.apk, R.txt. A library whose R.txt has more symbols
        // depends on the smaller ones (its R.txt holds theirs too), so larger first = dependents first;
        // aapt gives the first -S precedence, the app's res/ comes before all libraries.
        libs.sort(Comparator.comparingInt((Lib l) -> -l.symbols).thenComparing(l -> l.name));
        String appPkg = manifestPackage(manifest);
        // gen is wiped and refilled on every run, so R.java files of packages that are gone
        // disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("res.apk").toAbsolutePath();
        // -m makes package folders under -J, and --output-text-symbols writes R.txt into work.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-I", framework.toAbsolutePath().toString(),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Saved before the run, so a failing command can be repeated by hand. The error below
        // points to this file.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // inheritIO sends aapt's own messages to the build output.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed; command in " + work.resolve("aapt-command.txt"));

        // 4b: one R class per library package, holding the symbols of that library's R.txt with the
        // app's final ids (what AGP does); much smaller than aapt --extra-packages (every symbol per package).
        Map<String, String> finalValue = new HashMap<>();
        // A line such as "int id title 0x7f0a0001" gives the key "id title" and the value "int
        // 0x7f0a0001". The limit of 4 keeps a styleable array's "{ 0x1, 0x2 }" whole in the last
        // field.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) finalValue.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // Seeded with the app's package, so no library can overwrite the app's R. Because libs is
        // sorted by size, the AAR with more symbols wins when two share a package.
        Set<String> done = new HashSet<>(Set.of(appPkg));
        List<String> dropped = new ArrayList<>();
        // Starts at 1 for the app's own R.
        int rClasses = 1;
        for (Lib l : libs) {
            if (l.symbols == 0 || l.pkg == null || !done.add(l.pkg)) continue;
            // A TreeMap, so the nested classes come out in name order and the source is the same
            // on every run.
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(work.resolve("aar").resolve(l.name).resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than three fields, such as blank ones, are skipped.
                if (f.length < 3) continue;
                String v = finalValue.get(f[1] + " " + f[2]);
                if (v == null) { dropped.add(l.name + ": " + f[1] + " " + f[2]); continue; } // version skew between libraries
                String[] tv = v.split(" ", 2);
                // The type and value come from the app's table, not the library's. For example,
                // "int[]" with "{ 0x1, 0x2 }" loses its outer braces and spaces and becomes "{0x1,
                // 0x2}". A plain int keeps its hex value.
                String val = tv[0].equals("int[]") ? "{" + tv[1].replaceAll("^\\{|\\}$", "").trim() + "}" : tv[1];
                byType.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(tv[0]).append(' ').append(f[2]).append(" = ").append(val).append(";\n");
            }
            // One nested class per resource type, each holding constants named as in the library's
            // R.txt.
            StringBuilder src = new StringBuilder("package " + l.pkg + ";\n\n/** From " + l.name + "/R.txt with the app's ids. */\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : byType.entrySet())
                src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
            src.append("}\n");
            Path out = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
            rClasses++;
        }

        // 4c: packages of the app's own modules whose code imports their own R (extraPackages=a,b): the
        // app's R under each name, as aapt --extra-packages would write it
        String appR = Files.readString(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));
        // Blank names, and packages that already have an R (the app's, a library's or an earlier
        // entry), are skipped through done.
        for (String x : a.getOrDefault("extraPackages", "").split(",")) {
            if (x.isBlank() || !done.add(x.trim())) continue;
            Path out = gen.resolve(x.trim().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            // Only the first package declaration is renamed. The body, with every symbol of the
            // app, is copied unchanged.
            Files.writeString(out, appR.replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + x.trim() + ";"));
            rClasses++;
        }

        // Written even when the list is empty, so a list from an earlier run is replaced.
        Files.write(work.resolve("dropped-symbols.txt"), dropped);
        if (!dropped.isEmpty())
            System.out.println("AndroidRes: " + dropped.size() + " library R.txt symbols are not in the app's table (libraries built against other versions), left out: " + work.resolve("dropped-symbols.txt"));

        // 4d: compile the R classes straight into target/classes (constants are inlined from class files),
        // so kapt, kotlinc and javac never parse them as sources.
        if (!"false".equals(a.get("compileR"))) {
            List<String> srcs;
            // Walks all of gen, so the R classes of the app, the libraries and the extra packages
            // are compiled together.
            try (Stream<Path> s = Files.walk(gen)) { srcs = s.filter(x -> x.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
            // -g:none leaves out debug info. The release level is 17 unless release= is given.
            List<String> jc = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-g:none", "--release", a.getOrDefault("release", "17")));
            jc.addAll(srcs);
            // This uses the in-process system compiler, which exists only when running on a JDK;
            // without one, getSystemJavaCompiler returns null.
            if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0])) != 0)
                throw new RuntimeException("javac of R classes failed");
        }
        // 4e: view binding classes (what AGP's viewBinding makes) for the layouts whose binding the code imports
        if (a.containsKey("bindings")) viewBindings(appRes, Paths.get(a.get("bindings")), a.getOrDefault("sources", ""), appPkg);

        // 5: what AGP writes for Robolectric (binary resources mode)
        Files.createDirectories(testConfig.getParent());
        // All three paths are absolute, having been made so above.
        Files.writeString(testConfig, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // rClasses counts the app's R, each library's R and each extra package.
        System.out.printf("AndroidRes: %d AARs, %d R classes, %d ms%n", libs.size(), rClasses, System.currentTimeMillis() - t0);
    }

    /**
     * name is the AAR's file name without .aar. pkg is its manifest's package, or null. symbols is
     * the line count of its R.txt. res is its copied res folder, or null.
     */
    static class Lib { String name, pkg; int symbols; Path res; }

    /**
     * Writes XBinding.java (ViewBinding form) into out for each layout x of the app whose binding class
     * PKG.databinding.XBinding is named in the sources, unless a source file of that class exists already or a
     * view class of the layout is neither a platform/library class nor a source of the build (then it is skipped).
     */
    static void viewBindings(List<Path> appRes, Path out, String sourceRoots, String appPkg) throws Exception {
        // out is wiped first, so bindings no longer needed disappear.
        deleteTree(out);
        Files.createDirectories(out);
        List<Path> roots = Arrays.stream(sourceRoots.split(",")).filter(s -> !s.isBlank()).map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
        // Filled with putIfAbsent, so the first package found for a binding name wins.
        Map<String, String> wanted = new TreeMap<>(); // binding simple name -> package
        Set<String> existing = new HashSet<>(), built = new HashSet<>();
        // For example, "com.example.databinding.MainBinding" gives group 1
        // "com.example.databinding" and group 2 "MainBinding".
        Pattern use = Pattern.compile("\\b([a-z][\\w.]*\\.databinding)\\.([A-Z]\\w*Binding)\\b");
        for (Path root : roots) try (Stream<Path> s = Files.walk(root)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java") || x.toString().endsWith(".kt"))::iterator) {
                // For example, a/b/Foo.kt under a root becomes a.b.Foo.
                String rel = root.relativize(f).toString().replaceAll("\\.(java|kt)$", "").replace('/', '.');
                existing.add(rel);
                // Classes under a root folder named pending still block generating a binding of
                // the same name, but they do not count as built, so views of theirs count as
                // absent.
                if (!root.getFileName().toString().equals("pending")) built.add(rel);
                Matcher m = use.matcher(Files.readString(f));
                while (m.find()) wanted.putIfAbsent(m.group(2), m.group(1));
            }
        }
        Map<String, Path> layouts = new HashMap<>();
        for (Path r : appRes) if (Files.isDirectory(r.resolve("layout")))
            try (Stream<Path> s = Files.list(r.resolve("layout"))) { s.filter(x -> x.toString().endsWith(".xml")).forEach(x -> layouts.putIfAbsent(x.getFileName().toString().replace(".xml", ""), x)); }
        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // an <include> with an id is a field of the included layout's binding type: make that binding too
        for (boolean more = true; more; ) {
            more = false;
            for (Map.Entry<String, Path> l : layouts.entrySet()) {
                // For example, camel("item_user_card", true) gives ItemUserCard, so the class
                // looked up is ItemUserCardBinding.
                String pkg = wanted.get(camel(l.getKey(), true) + "Binding");
                if (pkg == null) continue;
                List<org.w3c.dom.Element> all = new ArrayList<>();
                collect(dbf.newDocumentBuilder().parse(l.getValue().toFile()).getDocumentElement(), all);
                for (org.w3c.dom.Element e : all) if (e.getTagName().equals("include") && !e.getAttributeNS(ANDROID, "id").isEmpty())
                    more |= wanted.putIfAbsent(camel(e.getAttribute("layout").replace("@layout/", ""), true) + "Binding", pkg) == null;
            }
        }
        Set<String> skipped = new HashSet<>(); // bindings not made below: an <include> of their layout stays a View
        for (Map.Entry<String, Path> l : layouts.entrySet()) {
            String cls = camel(l.getKey(), true) + "Binding", pkg = wanted.get(cls);
            if (pkg == null || existing.contains(pkg + "." + cls)) continue;
            List<org.w3c.dom.Element> all = new ArrayList<>();
            collect(dbf.newDocumentBuilder().parse(l.getValue().toFile()).getDocumentElement(), all);
            // all.get(0) is the root, because collect adds an element before its children. A data
            // binding root, or any id-bearing non-include view whose class notBuilt reports, marks
            // the binding as skipped.
            if (all.get(0).getTagName().equals("layout") || all.stream().anyMatch(e -> {
                String id = e.getAttributeNS(ANDROID, "id");
                return (id.startsWith("@+id/") || id.startsWith("@id/")) && !e.getTagName().equals("include") && notBuilt(viewClass(e), built);
            })) skipped.add(cls);
        }
        int n = 0;
        // Copied into a TreeMap, so layouts are generated in name order.
        for (Map.Entry<String, Path> l : new TreeMap<>(layouts).entrySet()) {
            String cls = camel(l.getKey(), true) + "Binding", pkg = wanted.get(cls);
            if (pkg == null || existing.contains(pkg + "." + cls)) continue;
            org.w3c.dom.Element root = dbf.newDocumentBuilder().parse(l.getValue().toFile()).getDocumentElement();
            if (root.getTagName().equals("layout")) continue; // data binding layouts are not view bindings
            boolean merge = root.getTagName().equals("merge");
            // Each entry also has a fourth slot: "root" for the layout's root element, "include"
            // for a field typed as another binding, else "".
            List<String[]> fields = new ArrayList<>(); // type, name, id
            List<org.w3c.dom.Element> all = new ArrayList<>();
            collect(root, all);
            String missing = null;
            for (org.w3c.dom.Element e : all) {
                String id = e.getAttributeNS(ANDROID, "id");
                if (!id.startsWith("@+id/") && !id.startsWith("@id/")) continue;
                String inc = e.getTagName().equals("include") ? camel(e.getAttribute("layout").replace("@layout/", ""), true) + "Binding" : null;
                // An include becomes its layout's binding type only when that layout exists and
                // its binding is not skipped. Otherwise it becomes a plain View. A non-include
                // gets viewClass, which is null for tags such as fragment.
                String type = inc == null ? viewClass(e) : layouts.containsKey(e.getAttribute("layout").replace("@layout/", "")) && !skipped.contains(inc) ? wanted.get(inc) + "." + inc : "View";
                if (type == null) continue;
                // The same test as notBuilt. The last failing type found is the one reported.
                if (inc == null && type.contains(".") && !type.startsWith("android.") && !type.startsWith("androidx.") && !type.startsWith("com.google.android.")
                        && !built.contains(type) && !Files.exists(Paths.get("target/classes", type.replace('.', '/') + ".class"))) missing = type;
                // For example, "@+id/btn_ok" gives the field btnOk and the id name btn_ok.
                String name = camel(id.substring(id.indexOf('/') + 1), false);
                // If an id appears twice, only the first element with that field name becomes a
                // field.
                if (fields.stream().noneMatch(f -> f[1].equals(name)))
                    fields.add(new String[]{type, name, id.substring(id.indexOf('/') + 1), e == root ? "root" : type.endsWith("Binding") ? "include" : ""});
            }
            if (missing != null) { System.out.println("AndroidRes: " + cls + " not made: " + missing + " is not in the build"); continue; }
            String rootType = merge ? "View" : viewClass(root);
            // Renamed when a field is already called rootView, so the constructor parameters do
            // not clash.
            String rv = fields.stream().anyMatch(f -> f[1].equals("rootView")) ? "rootView_" : "rootView";
            StringBuilder s = new StringBuilder("package " + pkg + ";\n\nimport android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\nimport androidx.viewbinding.ViewBinding;\nimport " + appPkg + ".R;\n\n");
            s.append("/** View binding of layout/").append(l.getKey()).append(".xml, made by the build as AGP's viewBinding would. */\n");
            s.append("public final class ").append(cls).append(" implements ViewBinding {\n  private final ").append(rootType).append(" ").append(rv).append(";\n");
            for (String[] f : fields) s.append("  public final ").append(f[0]).append(' ').append(f[1]).append(";\n");
            s.append("\n  private ").append(cls).append("(").append(rootType).append(" ").append(rv);
            for (String[] f : fields) s.append(", ").append(f[0]).append(' ').append(f[1]);
            s.append(") {\n    this.").append(rv).append(" = ").append(rv).append(";\n");
            for (String[] f : fields) s.append("    this.").append(f[1]).append(" = ").append(f[1]).append(";\n");
            s.append("  }\n\n  @Override\n  public ").append(rootType).append(" getRoot() {\n    return ").append(rv).append(";\n  }\n\n");
            // A merge layout has no root of its own. Its children are inflated into parent, which
            // must not be null, and bind is run on parent.
            if (merge) {
                s.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent) {\n")
                 .append("    if (parent == null) throw new NullPointerException(\"parent\");\n")
                 .append("    inflater.inflate(R.layout.").append(l.getKey()).append(", parent);\n    return bind(parent);\n  }\n\n");
            } else {
                // The one-argument form inflates without a parent and without attaching.
                s.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
                s.append("  public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n")
                 .append("    View root = inflater.inflate(R.layout.").append(l.getKey()).append(", parent, false);\n")
                 .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
            }
            s.append("  public static ").append(cls).append(" bind(View ").append(rv).append(") {\n");
            for (String[] f : fields) {
                // The root element's field is the root view itself, cast, and not looked up by id.
                if (f[3].equals("root")) { s.append("    ").append(f[0]).append(' ').append(f[1]).append(" = (").append(f[0]).append(") ").append(rv).append(";\n"); continue; }
                // An include is first found as a View under the local name field+"View" and then
                // wrapped by the included binding's own bind.
                String v = f[3].equals("include") ? f[1] + "View" : f[1];
                s.append("    ").append(f[3].equals("include") ? "View" : f[0]).append(' ').append(v).append(" = ").append(rv).append(".findViewById(R.id.").append(f[2]).append(");\n")
                 .append("    if (").append(v).append(" == null) throw new NullPointerException(\"Missing required view with ID: \" + ").append(rv).append(".getResources().getResourceName(R.id.").append(f[2]).append("));\n");
                if (f[3].equals("include")) s.append("    ").append(f[0]).append(' ').append(f[1]).append(" = ").append(f[0]).append(".bind(").append(v).append(");\n");
            }
            // Arguments are passed in field order, matching the constructor written above.
            s.append("    return new ").append(cls).append("((").append(rootType).append(") ").append(rv);
            for (String[] f : fields) s.append(", ").append(f[1]);
            s.append(");\n  }\n}\n");
            Path file = out.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, s);
            n++;
        }
        System.out.println("AndroidRes: " + n + " view binding classes");
    }

    /** True for a view class that is neither a platform/library class nor in the build. */
    private static boolean notBuilt(String type, Set<String> built) {
        // Looks in target/classes relative to the working directory, not in classes=, so this
        // check sees compiled classes only when run from the project root.
        return type != null && type.contains(".") && !type.startsWith("android.") && !type.startsWith("androidx.") && !type.startsWith("com.google.android.")
                && !built.contains(type) && !Files.exists(Paths.get("target/classes", type.replace('.', '/') + ".class"));
    }

    /**
     * Collects elements in pre-order, root first, and does not descend into an include, whose
     * children belong to the included layout.
     */
    static void collect(org.w3c.dom.Element e, List<org.w3c.dom.Element> all) {
        all.add(e);
        if (e.getTagName().equals("include")) return;
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof org.w3c.dom.Element) collect((org.w3c.dom.Element) c, all);
    }

    /**
     * getAttributeNS with this namespace returns "" for a missing attribute, which is why ids are
     * tested with isEmpty and startsWith rather than null.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Set<String> VIEW_PKG = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");

    /** The class of a layout element as the layout inflater resolves it (null for tags that are no view). */
    static String viewClass(org.w3c.dom.Element e) {
        // For example, Button gives android.widget.Button, ViewStub gives android.view.ViewStub,
        // and <view class="x.Y"> gives x.Y.
        String t = e.getTagName();
        if (t.equals("view")) t = e.getAttribute("class");
        if (t.equals("fragment") || t.equals("requestFocus") || t.equals("tag") || t.equals("merge")) return null;
        if (t.contains(".")) return t;
        if (VIEW_PKG.contains(t)) return "android.view." + t;
        if (t.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + t;
    }

    static String camel(String s, boolean upper) {
        // Each '_' is dropped and the next character is upper-cased. Other letters keep their
        // case, so camel("activity_main", true) gives ActivityMain and "a__b" gives aB.
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern PCT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Matches only when format comes directly before name, with one space between them.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr) format=\"[^\"]*\" (name=\"android:[^\"]+\")");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"[^\"]+\">[^<]*</macro>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Matches only self-closing attrs, so an attr with enum or flag children is never removed as a
     * duplicate.
     */
    static final Pattern ATTR_NAME = Pattern.compile("<attr[^>]*name=\"([^\"]+)\"[^>]*/>");

    static void rewrite(Path f, Map<String, String> macros) throws IOException {
        String s = Files.readString(f), o = s;
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        // quoteReplacement is needed because an expanded value may hold $ or \, which replaceAll
        // would otherwise read as group references.
        s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(expand(m.group(1), macros)));
        s = MACRO_DEF.matcher(s).replaceAll("");
        // <id name="x"/> becomes <item type="id" name="x"/>, and a dimen such as 50% becomes an
        // item of type dimen.
        s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        s = PCT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("$1 $2");
        if (values) { // aapt 10 rejects an attr listed twice in one declare-styleable
            s = STYLEABLE.matcher(s).replaceAll(m -> {
                Set<String> seen = new HashSet<>();
                Matcher am = ATTR_NAME.matcher(m.group());
                StringBuilder sb = new StringBuilder();
                while (am.find()) am.appendReplacement(sb, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
                am.appendTail(sb);
                return Matcher.quoteReplacement(sb.toString());
            });
        } else { // aapt 10 wants an id declared (@+id) before a plain @id/ reference to it
            // Only references right after a double quote are changed, in layouts, drawables and
            // other non-values XML.
            s = s.replace("\"@id/", "\"@+id/");
        }
        // The file is written only when something changed.
        if (!s.equals(o)) Files.writeString(f, s);
    }

    static String expand(String name, Map<String, String> macros) {
        String v = "@macro/" + name;
        // Follows a chain of at most 10 macros, for example a to @macro/b to ?attr/c, giving
        // ?attr/c. A value still starting with @macro/ after 10 steps is returned as it is. The 7
        // skips the "@macro/" prefix.
        for (int i = 0; i < 10 && v.startsWith("@macro/"); i++) {
            String n = macros.get(v.substring(7));
            // An unknown macro throws, which stops the whole build.
            if (n == null) throw new RuntimeException("unknown macro " + v);
            v = n;
        }
        return v;
    }

    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        // Takes the first package="..." anywhere in the text, by pattern rather than by parsing
        // XML. The result is null when the file or the attribute is missing.
        Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    interface Filter { boolean ok(String entry); }

    static void unzip(Path zip, Path dest, Filter filter, Map<String, String> owner, String from) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries are skipped, since folders are made per file below. Names
                // containing .. are skipped too.
                if (e.isDirectory() || n.contains("..") || (filter != null && !filter.ok(n))) continue;
                if (owner != null) {
                    String prev = owner.put(n, from);
                    // Only non-class duplicates from a different AAR are reported. A duplicate
                    // class is overwritten silently, and the last AAR wins.
                    if (prev != null && !prev.equals(from) && !n.endsWith(".class"))
                        System.out.println("AndroidRes: WARNING " + n + " is in " + prev + " and " + from + "; kept " + from);
                }
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Files.walk visits a folder before its contents, so every parent directory exists
                // by the time a file is copied.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse order puts children before their parents, so each directory is empty when it is
        // deleted. A failed delete is not reported.
        try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
