#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java to target/app-src, leaving out the files named on the command line
   (the pom's app.excluded list).
2. Unpacks the AARs that maven-dependency-plugin copied: classes.jar and libs/*.jar onto the
   class path (target/classes, or target/test-classes for test AARs), res/ for aapt.
3. Links the app's res with every AAR's res by Debian's aapt (v1) against framework-res.apk:
   R.java for the app and each library package, target/resources.ap_ for Robolectric.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1]
MAIN = os.path.join(BASE, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_sources(excluded):
    src = os.path.join(MAIN, "java")
    dst = os.path.join(TARGET, "app-src")
    shutil.rmtree(dst, ignore_errors=True)
    skip = {os.path.normpath(e) for e in excluded}
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.normpath(os.path.relpath(os.path.join(root, name), src))
            if rel in skip or any(rel.startswith(s + os.sep) for s in skip):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


def unpack_jar(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                continue
            z.extract(entry, classes)


def rewrite_res(res):
    """aapt v1 reads neither <id name=""/> nor redeclared android: attrs with a format, nor forward @id refs."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            new = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)
            new = re.sub(r"<attr\b[^>]*\bname=\"android:[^>]*>",
                         lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars(folder, classes, skip=()):
    """Returns [(package, res folder)] of the AARs that have resources."""
    libraries = []
    for aar in sorted(glob.glob(os.path.join(TARGET, folder, "*.aar"))):
        if os.path.basename(aar) in skip:
            continue
        out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                unpack_jar(jar, classes)
        manifest = os.path.join(out, "AndroidManifest.xml")
        rtxt = os.path.join(out, "R.txt")
        res = os.path.join(out, "res")
        if os.path.exists(manifest) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(manifest, encoding="utf-8") as f:
                package = re.search(r"package=\"([^\"]+)\"", f.read()).group(1)
            if os.path.isdir(res):
                rewrite_res(res)
            else:
                res = None
            libraries.append((package, res))
    return libraries


def link(libraries):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(TARGET, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(MAIN, "res"), app_res)
    rewrite_res(app_res)
    packages = sorted({p for p, _ in libraries})
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-S", app_res]
    for _, res in libraries:
        if res:
            command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
                "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)


def main():
    excluded = " ".join(sys.argv[2:]).split()
    copy_sources(excluded)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    libraries = unpack_aars("aars", classes)
    libraries += unpack_aars("test-aars", test_classes, set(os.listdir(os.path.join(TARGET, "aars"))))
    link(libraries)
    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(MAIN, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))


if __name__ == "__main__":
    main()
