// 0. Sources: src/main/java and stubs/ are copied to target/app-src, less the files that
//    build/left-out.txt names (one path a line, from the project root; # starts a comment).
//    That copy is the one compile source root, so a file left out is not compiled.
//
// Android support for a plain Maven build. Runs inside Maven through gmavenplus-plugin
// (goal "execute", phase generate-sources). Bound variables: project, session, log.
//
// 1. Resolves the Android dependencies listed in the pom properties android.dependencies and
//    android.testDependencies (one groupId:artifactId[:version] per line; a line ending in @bom
//    names a BOM whose versions fill in missing ones). Maven's own resolver cannot do this:
//    AndroidX POMs name AARs without <type>aar</type> (Maven then looks for a missing .jar) and
//    carry strict [x,x] ranges that Maven's nearest-wins rejects. Here, like Gradle, the highest
//    version of each groupId:artifactId wins, same-group versions are aligned through the POMs'
//    <dependencyManagement>, and a file is looked up as .aar or .jar, whichever exists.
//    android.forcedVersions (groupId:artifactId:version lines) overrides a version;
//    android.excludes (groupId:artifactId lines) drops one. Result: target/android-classpath.txt
// 2. Each AAR is unpacked once into target/aar/; its classes.jar (and libs/*.jar) go on the
//    compile and test class path by adding them to the project's resolved artifacts, so
//    kotlin-maven-plugin, maven-compiler-plugin and surefire all see them.
// 3. Debian's aapt (aapt1) links src/main/res plus every AAR's res/ (copied to target/aar-res-apiNN
//    with aapt2-only syntax rewritten) against android.frameworkRes, with a manifest that adds the
//    AARs' <application> components to src/main/AndroidManifest.xml:
//      app R.java + one R class per AAR package (its R.txt names, merged ids) -> target/generated-sources/aapt
//      binary resources + compiled manifest for Robolectric                  -> target/robolectric/resources.ap_
// 4. target/test-classes/com/android/tools/test_config.properties tells Robolectric (binary
//    resources, its default mode) where that apk and the manifest are.
// AARs' assets/ are not merged (only src/main/assets is passed on).

import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.VersionRange
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion

def t0 = System.currentTimeMillis()
File basedir = project.basedir
File target = new File(project.build.directory)
def prop = { String k, String d -> (session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d) }
def lines = { String k -> prop(k, "").readLines()*.trim().findAll { it && !it.startsWith("#") } }

// ---------------------------------------------------------------- 0. sources
File leftOutFile = new File(basedir, "build/left-out.txt")
def leftOut = (leftOutFile.exists() ? leftOutFile.readLines()*.replaceAll(/#.*/, "")*.trim().findAll { it } : []) as Set
File appSrc = new File(target, "app-src")
appSrc.deleteDir()
int copied = 0
["src/main/java", "stubs"].each { String root ->
    File r = new File(basedir, root)
    if (!r.directory) return
    r.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = basedir.toPath().relativize(f.toPath()).toString()
        if (leftOut.contains(rel) || rel.startsWith("stubs/server/")) return
        File o = new File(appSrc, r.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), o.toPath(), java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
        copied++
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(appSrc.path)
// stubs/server: the local stand-in server of the remote backends, compiled with the tests
if (new File(basedir, "stubs/server").directory) project.addTestCompileSourceRoot(new File(basedir, "stubs/server").path)
log.info("android.groovy: ${copied} source files in the build, ${leftOut.size()} left out (build/left-out.txt)")

// ---------------------------------------------------------------- 1. resolve
RepositorySystem system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def vcmp = { String x, String y -> new ComparableVersion(x).compareTo(new ComparableVersion(y)) }
def vmax = { String x, String y -> x == null ? y : (y == null ? x : (vcmp(x, y) >= 0 ? x : y)) }
/** "[1.2,1.2]" -> "1.2", "[1.0,)" -> "1.0", "1.3" -> "1.3" */
def lowerBound = { String v ->
    if (!v || !(v.startsWith("[") || v.startsWith("("))) return v
    def r = VersionRange.createFromVersionSpec(v)
    def rr = r.restrictions[0]
    (rr.lowerBound ?: rr.upperBound).toString()
}
def descriptorCache = [:]
def descriptor = { String g, String a, String v ->
    descriptorCache.computeIfAbsent("$g:$a:$v".toString()) {
        system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new AetherArtifact(g, a, "pom", v), repos, null))
    }
}

def managed = [:]     // g:a -> version, from BOMs
def forced = [:]
lines("android.forcedVersions").each { def p = it.split(":"); forced["${p[0]}:${p[1]}".toString()] = p[2] }
def roots = []
[["android.dependencies", "compile"], ["android.testDependencies", "test"]].each { k, scope ->
    lines(k).each { l ->
        if (l.endsWith("@bom")) {
            def p = l[0..-5].split(":")
            descriptor(p[0], p[1], p[2]).managedDependencies.each { md ->
                managed.putIfAbsent("${md.artifact.groupId}:${md.artifact.artifactId}".toString(), md.artifact.version)
            }
        } else {
            def p = l.split(":")
            roots << [g: p[0], a: p[1], v: (p.length > 2 ? p[2] : null), scope: scope]
        }
    }
}
roots.each { r ->
    if (!r.v) r.v = managed["${r.g}:${r.a}".toString()]
    if (!r.v) throw new RuntimeException("no version for ${r.g}:${r.a} (not in a BOM)")
}
def excluded = lines("android.excludes") as Set   // g:a lines

def selected = new LinkedHashMap<String, String>()   // g:a -> version (highest seen wins)
def reach = new LinkedHashMap<String, String>()      // g:a -> scope ("compile" beats "test")
def constraints = [:]  // g:a -> lowest allowed version, from the <dependencyManagement> of same-group POMs
def why = [:]          // g:a -> who asked for the selected version
boolean changed = true
int passes = 0
while (changed) {
    changed = false
    passes++
    reach.clear()
    def expanded = new HashSet<String>()
    def queue = new ArrayDeque(roots.collect { [g: it.g, a: it.a, v: it.v, scope: it.scope, from: "pom.xml"] })
    while (!queue.isEmpty()) {
        def d = queue.poll()
        String key = "${d.g}:${d.a}"
        if (excluded.contains(key)) continue
        String v = forced[key] ?: vmax(vmax(selected[key], d.v), constraints[key])
        if (selected[key] != v) {
            selected[key] = v; changed = true
            why[key] = forced[key] ? "forced" : (v == d.v ? d.from : "constraint " + constraints[key + "@from"])
        }
        String scope = (reach[key] == "compile" || d.scope == "compile") ? "compile" : "test"
        reach[key] = scope
        if (!expanded.add("$key:$v:$scope")) continue
        def desc = descriptor(d.g, d.a, v)
        // Gradle-style alignment: AndroidX POMs list their group's versions as dependencyManagement
        desc.managedDependencies.each { md ->
            if (md.artifact.groupId != d.g || md.scope == "import") return
            String k2 = "${md.artifact.groupId}:${md.artifact.artifactId}"
            String mv = lowerBound(md.artifact.version)
            if (mv && constraints[k2] != vmax(constraints[k2], mv)) {
                constraints[k2] = vmax(constraints[k2], mv); constraints[k2 + "@from"] = "$key:$v"
                if (selected.containsKey(k2) && vcmp(selected[k2], mv) < 0) changed = true
            }
        }
        desc.dependencies.each { dep ->
            if (dep.optional || !(dep.scope in ["compile", "runtime", ""])) return
            queue << [g: dep.artifact.groupId, a: dep.artifact.artifactId, v: lowerBound(dep.artifact.version), scope: scope, from: "$key:$v"]
        }
    }
}

// Files: the POM's packaging says aar or jar, but AndroidX names AARs as jars and vice versa,
// and a Kotlin Multiplatform root may have no file at all: try both, keep what exists.
def localPath = { AetherArtifact art -> new File(rs.localRepository.basedir, rs.localRepositoryManager.getPathForLocalArtifact(art)) }
def resolveFile = { String g, String a, String v ->
    def pom = localPath(new AetherArtifact(g, a, "pom", v))
    def packaging = pom.exists() ? ((pom.text =~ /<packaging>\s*([^<\s]+)\s*</).with { it.find() ? it.group(1) : "jar" }) : "jar"
    if (packaging == "pom") return null
    def order = packaging == "aar" ? ["aar", "jar"] : ["jar", "aar"]
    for (ext in order) {
        def art = new AetherArtifact(g, a, ext, v)
        def f = localPath(art)
        if (f.exists()) return f
        try { return system.resolveArtifact(rs, new ArtifactRequest(art, repos, null)).artifact.file } catch (Exception ignored) { }
    }
    log.warn("android.groovy: no .aar or .jar for $g:$a:$v (POM only)")
    return null
}

// ---------------------------------------------------------------- 2. unpack AARs, class path
File aarRoot = new File(target, "aar")
def classpathHandler = { String type ->
    def h = new DefaultArtifactHandler(type)
    h.extension = "jar"; h.language = "java"; h.addedToClasspath = true
    h
}
def unpack = { File aar, File dir ->
    File stamp = new File(dir, ".unpacked")
    if (stamp.exists() && stamp.text == aar.path && stamp.lastModified() >= aar.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            String n = e.name
            if (e.directory) return
            if (n == "classes.jar" || n == "AndroidManifest.xml" || n == "R.txt" || n.startsWith("res/") ||
                    n.startsWith("assets/") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                File out = new File(dir, n)
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
            }
        }
    }
    stamp.text = aar.path
}

def byKey = new LinkedHashMap<String, Object>()
project.artifacts.each { byKey["${it.groupId}:${it.artifactId}".toString()] = it }
// AARs that Maven itself resolved (e.g. androidx.test:monitor under Robolectric) are handled here too
byKey.values().findAll { it.type == "aar" }.each { art ->
    String key = "${art.groupId}:${art.artifactId}"
    selected[key] = vmax(selected[key], art.version)
    if (reach[key] != "compile") reach[key] = (art.scope == "test" ? "test" : "compile")
    byKey.remove(key)
}
def resDirs = []
def packages = new LinkedHashSet<String>()
def libRtxt = [:]   // AAR package -> its R.txt files
def libManifests = []
int aars = 0, jars = 0
def added = []
reach.each { key, scope ->
    def (g, a) = key.split(":")
    String v = selected[key]
    def existing = byKey[key]
    if (existing != null && vcmp(existing.version, v) >= 0) {
        if (scope == "compile" && existing.scope == "test") existing.scope = "compile"
        return
    }
    File f = resolveFile(g, a, v)
    if (f == null) return
    def files = [f]
    String type = "jar"
    if (f.name.endsWith(".aar")) {
        type = "aar"
        aars++
        File dir = new File(aarRoot, "$g/$a-$v")
        unpack(f, dir)
        File classes = new File(dir, "classes.jar")
        if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()
        files = [classes] + (new File(dir, "libs").listFiles()?.findAll { it.name.endsWith(".jar") }?.sort() ?: [])
        File res = new File(dir, "res")
        if (res.directory && res.list().length > 0) resDirs << res
        File m = new File(dir, "AndroidManifest.xml")
        if (m.exists()) libManifests << m
        File rtxt = new File(dir, "R.txt")
        if (m.exists() && rtxt.exists() && rtxt.length() > 0) {
            def pm = (m.text =~ /package\s*=\s*"([^"]+)"/)
            if (pm.find()) { packages << pm.group(1); libRtxt[pm.group(1)] = (libRtxt[pm.group(1)] ?: []) + [rtxt] }
        }
    } else jars++
    files.eachWithIndex { File file, int i ->
        def art = new org.apache.maven.artifact.DefaultArtifact(g, a, VersionRange.createFromVersion(v), scope, type,
                i == 0 ? null : "libs" + i, classpathHandler(type))
        art.file = file
        art.resolved = true
        added << art
    }
    if (existing != null) byKey.remove(key)
}
def all = new LinkedHashSet(byKey.values())
all.addAll(added)
project.resolvedArtifacts = all
new File(target, "android-classpath.txt").text = added.collect {
    String k = "${it.groupId}:${it.artifactId}"
    "${it.scope}\t${k}:${it.version}\t(from ${why[k]})\t${it.file}"
}.join("\n") + "\n"
log.info("android.groovy: ${reach.size()} Android dependencies in ${passes} passes: ${aars} AARs, ${jars} jars on the class path (list: target/android-classpath.txt)")

// ---------------------------------------------------------------- 3. aapt
// Debian's aapt is aapt1; AARs are made for aapt2. Copy each AAR's res/ to target/aar-res-apiNN/
// with the aapt2-only constructs met so far rewritten: <macro> (inlined where @macro/ is used),
// <id>, fractions in <dimen>, @id/ used before it is declared, formats on android: attrs.
def macros = [:]
resDirs.each { File res ->
    res.eachDirMatch(~/values.*/) { vd ->
        vd.eachFileMatch(~/.*\.xml/) { f ->
            (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
}
def expandMacro
expandMacro = { String s, int depth ->
    if (depth > 10 || !s.contains("@macro/")) return s
    expandMacro(s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { whole, name -> macros.containsKey(name) ? macros[name] : whole }, depth + 1)
}
String frameworkSpec = prop("android.frameworkRes", "/usr/share/android-framework-res/framework-res.apk")
int frameworkApi = (prop("android.frameworkApi", "") ?: (new File(frameworkSpec).exists() ? "29" : ((frameworkSpec =~ /^(\d+)/).with { it.find() ? String.valueOf((it.group(1) as int) + 20) : "99" }))) as int
File sanitizedRoot = new File(target, "aar-res-api" + frameworkApi)
resDirs = resDirs.collect { File res ->
    File out = new File(sanitizedRoot, res.parentFile.parentFile.name + "/" + res.parentFile.name + "/res")
    File stamp = new File(out.parentFile, ".done")
    File src = new File(res.parentFile, ".unpacked")
    String stampText = "sanitizer 4, api ${frameworkApi}"
    if (stamp.exists() && stamp.text == stampText && stamp.lastModified() >= src.lastModified()) return out
    out.deleteDir()
    res.eachFileRecurse { f ->
        if (f.directory) return
        // skip folders for API levels above the framework aapt links against (android.frameworkApi)
        def api = (f.parentFile.name =~ /-v(\d+)(?:-|$)/)
        if (api.find() && (api.group(1) as int) > frameworkApi) return
        File o = new File(out, res.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs()
        if (f.name.endsWith(".xml")) {
            String t = f.getText("UTF-8")
            String original = t
            if (f.parentFile.name.startsWith("values")) {
                t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, "")
                t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                // aapt2 accepts a fraction in <dimen>; aapt1 only as an <item> with that format
                t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            }
            else t = t.replaceAll(/"@id\//, '"@+id/')          // aapt1 wants ids declared before use
            // a format on an android: attr inside declare-styleable is a redefinition for aapt1
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
            t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            // an android: attr newer than the framework (android:lStar is API 31) cannot be linked
            if (frameworkApi < 31 && f.parentFile.name.startsWith("values"))
                t = t.replaceAll(/<attr\s+name="android:lStar"\s*\/>/, "")
            t = expandMacro(t, 0)
            if (t != original) { o.setText(t, "UTF-8"); return }
        }
        java.nio.file.Files.copy(f.toPath(), o.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    }
    stamp.text = stampText
    out
}

// aapt links against a framework package. Debian's framework-res.apk is API 29, which lacks what
// newer AARs use (android:lStar, @android:color/system_*). android.frameworkRes may instead name
// an org.robolectric:android-all version: its resources.arsc is then copied into a small apk
// (aapt1 reads API 34's table, not API 35's).
def frameworkApk = { String spec ->
    if (new File(spec).exists()) return spec
    def art = new AetherArtifact("org.robolectric", "android-all", "jar", spec)
    File jar = system.resolveArtifact(rs, new ArtifactRequest(art, repos, null)).artifact.file
    File apk = new File(target, "android-framework/android-all-" + spec + ".apk")
    if (apk.exists() && apk.lastModified() >= jar.lastModified()) return apk.path
    apk.parentFile.mkdirs()
    new ZipFile(jar).withCloseable { zip ->
        new java.util.zip.ZipOutputStream(new FileOutputStream(apk)).withCloseable { zos ->
            ["AndroidManifest.xml", "resources.arsc"].each { n ->
                zos.putNextEntry(new java.util.zip.ZipEntry(n))
                zip.getInputStream(zip.getEntry(n)).withCloseable { ins -> zos << ins }
                zos.closeEntry()
            }
        }
    }
    apk.path
}

def fileProp = { String k, String d -> File f = new File(prop(k, d)); f.absolute ? f : new File(basedir, f.path) }
File manifest = fileProp("android.manifest", "src/main/AndroidManifest.xml")
File appRes = fileProp("android.res", "src/main/res")
File appAssets = fileProp("android.assets", "src/main/assets")
String aapt = prop("android.aapt", "aapt")
String frameworkRes = frameworkApk(frameworkSpec)
if (manifest.exists() && prop("android.resolveOnly", "false") != "true") {
    String appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    packages.remove(appPkg)
    File genDir = new File(target, "generated-sources/aapt")
    File roboDir = new File(target, "robolectric")
    File apk = new File(roboDir, "resources.ap_")
    // A simple manifest merge: the components and meta-data of the AARs' <application> (e.g.
    // androidx.startup's InitializationProvider, ui-test-manifest's ComponentActivity) are added
    // to the app's; same-named providers get their children merged. aapt compiles this manifest
    // into the apk, which is where Robolectric reads the components from.
    File mergedManifest = manifest
    if (prop("android.mergeManifests", "true") == "true") {
        def components = new LinkedHashMap<String, List<String>>()   // "tag name" -> [open tag, children...]
        def order = []
        libManifests.each { File lm ->
            def app = (lm.getText("UTF-8") =~ /(?s)<application\b[^>]*?(?<!\/)>(.*?)<\/application>/)
            if (!app.find()) return
            String body = app.group(1).replace('${applicationId}', appPkg)
            body = body.replaceAll(/\s+tools:[\w]+="[^"]*"/, "")
            (body =~ /(?s)<(activity-alias|activity|service|receiver|provider|meta-data|uses-library)\b([^>]*?)(\/>|>(.*?)<\/\1>)/).each { whole, tag, attrs, end, inner ->
                String name = (attrs =~ /android:name="([^"]+)"/).with { it.find() ? it.group(1) : attrs }
                String key = tag + " " + name
                if (!components.containsKey(key)) { components[key] = ["<${tag}${attrs}>".toString()]; order << key }
                if (inner != null && tag == "provider" || (inner != null && components[key].size() == 1)) components[key] << inner
            }
        }
        String appText = manifest.getText("UTF-8")
        StringBuilder extra = new StringBuilder()
        order.each { key ->
            def parts = components[key]
            String tag = key.split(" ")[0]
            if (appText.contains('android:name="' + key.split(" ", 2)[1] + '"')) return   // the app declares it itself
            extra << "\n        " << parts[0] << parts.drop(1).join("") << "</${tag}>"
        }
        if (appText.contains("</application>")) {
            mergedManifest = new File(target, "android-manifest/AndroidManifest.xml")
            String text = appText.replace("</application>", extra.toString() + "\n    </application>")
            if (!mergedManifest.exists() || mergedManifest.getText("UTF-8") != text) {
                mergedManifest.parentFile.mkdirs()
                mergedManifest.setText(text, "UTF-8")
            }
        }
    }

    // android.extraRes: more res folders (comma-separated), overlaid under src/main/res
    def extraRes = prop("android.extraRes", "").split(",")*.trim().findAll { it }.collect { new File(it) }.findAll { it.directory }
    def allRes = (appRes.directory ? [appRes] : []) + extraRes + resDirs
    def cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", mergedManifest.path, "-I", frameworkRes, "-J", genDir.path, "-F", apk.path]
    if (appAssets.directory) cmd += ["-A", appAssets.path]
    allRes.each { d -> cmd += ["-S", d.path] }
    cmd += ["--output-text-symbols", roboDir.path]
    String cmdLine = cmd.join(" ")

    long newest = mergedManifest.lastModified()
    allRes.each { d -> d.eachFileRecurse { f -> newest = Math.max(newest, f.lastModified()) } }
    File cmdFile = new File(roboDir, "aapt.cmd")
    boolean upToDate = apk.exists() && apk.lastModified() >= newest && cmdFile.exists() && cmdFile.text == cmdLine
    if (!upToDate) {
        genDir.deleteDir(); roboDir.deleteDir(); genDir.mkdirs(); roboDir.mkdirs()
        log.info("android.groovy: aapt over ${allRes.size()} res folders")
        def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
        def out = proc.inputStream.text
        int rc = proc.waitFor()
        new File(roboDir, "aapt.log").text = cmdLine + "\n\n" + out
        if (rc != 0) {
            log.error(out.readLines().take(60).join("\n"))
            throw new RuntimeException("aapt failed (exit ${rc}); full output in target/robolectric/aapt.log")
        }
        // R classes of the AARs, as AGP makes them: each library's own symbols (its R.txt) with the
        // ids of the merged table (aapt's R.txt). Whole copies of the app R per package would be
        // hundreds of MB of source.
        def merged = [:]
        new File(roboDir, "R.txt").eachLine { l ->
            def m = (l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/)
            if (m.find()) merged["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4)]
        }
        int libClasses = 0
        libRtxt.each { String pkg, List files ->
            if (pkg == appPkg) return
            def byType = new TreeMap<String, TreeMap<String, List>>()
            files.each { File f ->
                f.eachLine { l ->
                    def m = (l =~ /^(int(?:\[\])?) (\w+) (\w+) /)
                    if (!m.find()) return
                    def v = merged["${m.group(2)} ${m.group(3)}".toString()]
                    // styleable index of a dropped android: attr (see above): alias the app attr of that name
                    if (v == null && m.group(2) == "styleable" && m.group(3).contains("_android_"))
                        v = merged["styleable ${m.group(3).replace("_android_", "_")}".toString()]
                    if (v != null) byType.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = v
                }
            }
            if (byType.isEmpty()) return
            File rJava = new File(genDir, pkg.replace('.', '/') + "/R.java")
            rJava.parentFile.mkdirs()
            rJava.withWriter("UTF-8") { w ->
                w << "/* generated by build/android.groovy from R.txt */\npackage ${pkg};\n\npublic final class R {\n"
                byType.each { type, fields ->
                    w << "    public static final class ${type} {\n"
                    fields.each { name, tv -> w << "        public static final ${tv[0]} ${name} = ${tv[1]};\n" }
                    w << "    }\n"
                }
                w << "}\n"
            }
            libClasses++
        }
        log.info("android.groovy: R.java for ${appPkg} + ${libClasses} library packages")
        cmdFile.text = cmdLine
    }
    project.addCompileSourceRoot(genDir.path)

    File cfgDir = new File(project.build.testOutputDirectory, "com/android/tools")
    cfgDir.mkdirs()
    def cfg = new Properties()
    cfg.setProperty("android_resource_apk", apk.absolutePath)
    cfg.setProperty("android_merged_manifest", mergedManifest.absolutePath)
    if (appAssets.directory) cfg.setProperty("android_merged_assets", appAssets.absolutePath)
    cfg.setProperty("android_custom_package", appPkg)
    new File(cfgDir, "test_config.properties").withWriter { w -> cfg.store(w, "written by build/android.groovy") }
}
log.info("android.groovy: done in ${System.currentTimeMillis() - t0} ms")
