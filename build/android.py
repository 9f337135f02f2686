#!/usr/bin/env python3
"""Android steps of the Maven build (called by pom.xml at generate-sources).

1. Lays the sources that build/excluded.txt leaves in the build into target/android/src (links).
2. Unpacks the AARs that Maven copied to target/aar-files and puts their classes into
   target/classes.
3. Rewrites the three things in the AARs' resources that Debian's aapt rejects (in the unpacked copy).
4. Links src/main/res with the AARs' res/ by aapt: R for the app and each library package, and
   the resource package that Robolectric loads (named in test_config.properties).
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
aars = os.path.join(target, "aars")
out = os.path.join(target, "android")
java = os.path.join(root, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def excluded_patterns():
    with open(os.path.join(root, "build", "excluded.txt")) as f:
        return [l.split("#")[0].strip() for l in f if l.split("#")[0].strip()]


def lay_sources():
    dest = os.path.join(out, "src")
    shutil.rmtree(dest, ignore_errors=True)
    patterns = excluded_patterns()
    for d, _, files in os.walk(java):
        for name in files:
            full = os.path.join(d, name)
            rel = os.path.relpath(full, java)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            link = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(full, link)


def unpack_aars():
    files = os.path.join(target, "aar-files")
    for name in os.listdir(files):
        dest = os.path.join(aars, name[:-len(".aar")])
        if name.endswith(".aar") and not os.path.isdir(dest):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(dest)


def aar_dirs():
    return sorted(os.path.join(aars, d) for d in os.listdir(aars)) if os.path.isdir(aars) else []


def unpack_classes():
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in aar_dirs():
        stamp = os.path.join(aar, ".classes-unpacked")
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(aar, "classes.jar")]
        libs = os.path.join(aar, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
                    z.extractall(classes, [n for n in z.namelist()
                                           if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
        open(stamp, "w").close()


def rewrite(path, pattern, repl):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(pattern, repl, text)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def fix_resources(res):
    for d, _, files in os.walk(res):
        folder = os.path.basename(d)
        for name in files:
            path = os.path.join(d, name)
            if folder.startswith("values"):
                rewrite(path, r'<id name=', '<item type="id" name=')
                rewrite(path, r'(<item type="id" name="[^"]*")\s*/>', r'\1/>')
                rewrite(path, r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"')
                rewrite(path, r'<attr name="(android:[^"]*)" format="[^"]*"', r'<attr name="\1"')
            elif folder.startswith("layout"):
                rewrite(path, r'"@id/', '"@+id/')


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def link_resources():
    libraries = []
    for aar in aar_dirs():
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_resources(res)
            libraries.append((res, package_of(os.path.join(aar, "AndroidManifest.xml"))))
    r = os.path.join(out, "r")
    shutil.rmtree(r, ignore_errors=True)
    os.makedirs(r)
    apk = os.path.join(out, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK, "-J", r, "-F", apk, "-S", os.path.join(root, "src", "main", "res")]
    for res, _ in libraries:
        command += ["-S", res]
    packages = sorted({p for _, p in libraries})
    if packages:
        command += ["--extra-packages", ":".join(packages)]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.talsatro.perfectgym\n")


lay_sources()
unpack_aars()
unpack_classes()
link_resources()
