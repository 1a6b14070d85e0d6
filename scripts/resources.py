#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do.

- unpacks the AARs that maven-dependency-plugin copied to target/aars, and puts their classes in
  target/classes, so that javac, kotlinc and the tests see them;
- rewrites the few AAR values that Debian's aapt (aapt 1) can't read;
- compiles the app's resources over the AARs' with aapt into target/resources.ap_, writing the
  app's R to target/generated-sources/r;
- writes each library's R class with the merged ids, from its R.txt;
- writes com/android/tools/test_config.properties, where Robolectric finds the resources.
Usage: python3 scripts/resources.py FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
SYMBOLS = os.path.join(TARGET, "r-txt")
MANIFEST = "src/main/AndroidManifest.xml"
APP_PACKAGE = "com.privavio.autofacestamp"


def unpack(aar):
    out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jar = os.path.join(out, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            # Kotlin finds top-level functions through META-INF/*.kotlin_module.
            z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    return out


# aapt 1 takes neither <id name=".."/> nor a format on an android: attribute, and wants @+id for an
# id that is first named in a reference.
def fix_values(res):
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
            fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
            if os.path.basename(folder).startswith("layout"):
                fixed = re.sub(r'"@id/', '"@+id/', fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, wanted, merged):
    types = {}
    for (kind, name) in wanted:
        if (kind, name) in merged:
            types.setdefault(kind, []).append(name)
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(types):
        lines.append("    public static final class %s {" % kind)
        for name in sorted(types[kind]):
            java_type, value = merged[(kind, name)]
            lines.append("        public static final %s %s = %s;" % (java_type, name, value))
        lines.append("    }")
    lines.append("}")
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    shutil.rmtree(SYMBOLS, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(SYMBOLS)
    libraries = []
    for aar in sorted(os.listdir(AARS)):
        if aar.endswith(".aar"):
            out = unpack(os.path.join(AARS, aar))
            if os.path.isdir(os.path.join(out, "res")):
                fix_values(os.path.join(out, "res"))
            libraries.append(out)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-J", GEN, "-F", APK,
               "--output-text-symbols", SYMBOLS, "-S", "src/main/res"]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    subprocess.run(command, check=True)
    merged = read_symbols(os.path.join(SYMBOLS, "R.txt"))
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            package = package_of(os.path.join(lib, "AndroidManifest.xml"))
            if package != APP_PACKAGE:
                write_r(package, read_symbols(r_txt), merged)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        f.write("android_resource_apk=%s\n" % os.path.abspath(APK))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
