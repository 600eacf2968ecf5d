#!/usr/bin/env python3
"""Resources step of the Maven build (run by maven-antrun in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: classes.jar and libs/*.jar
   into target/classes (androidx.test's into target/test-classes), its res/ into target/aar-res,
   rewritten where Debian's aapt (v1) rejects newer resource syntax.
2. Links src/main/res with the libraries' resources through aapt: R.java for the app package and
   for every library package into target/generated-sources/r, and target/resources.ap_.
3. Writes com/android/tools/test_config.properties, which Robolectric reads to find them.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "vn.galnodex.lstvgo"
# Packages of the first commit whose R the code imports; aapt writes each of them.
OWN_PACKAGES = ["vn.galnodex.istudio", "vn.go.fenvibex", "vn.go.dradevia",
                "vn.telvazo.ytbextractor", "com.google.android.play.corecommon",
                "com.glide.slider.library"]


def unpack_jars(aar, name):
    dest = os.path.join(TARGET, "test-classes" if name.startswith("androidx.test.") else "classes")
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            with z.open(j) as f, zipfile.ZipFile(f) as inner:
                for entry in inner.namelist():
                    if entry.endswith("/") or entry.endswith("module-info.class") or (entry.startswith("META-INF/")
                            and not entry.endswith(".kotlin_module") and not entry.startswith("META-INF/services/")):
                        continue
                    out = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with inner.open(entry) as src, open(out, "wb") as dst:
                        shutil.copyfileobj(src, dst)


def qualifier_too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, macros):
    text = re.sub(r"<macro name=\"[^\"]+\">.*?</macro>\s*", "", text, flags=re.S)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<id name=(\"[^\"]+\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", r'<attr name="\1"', text)
    text = re.sub(r"<dimen name=(\"[^\"]+\")>([0-9.]+%)</dimen>",
                  r'<item type="dimen" name=\1 format="fraction">\2</item>', text)
    return text


def copy_res(aar, name):
    out = os.path.join(TARGET, "aar-res", name)
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None
        macros = {}
        for n in names:
            if n.startswith("res/values/"):
                for mname, mval in re.findall(r"<macro name=\"([^\"]+)\">(.*?)</macro>", z.read(n).decode("utf-8")):
                    macros[mname] = mval.strip()
        for n in names:
            folder = n.split("/")[1]
            if qualifier_too_new(folder):
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    for mname, mval in macros.items():
                        text = text.replace("@macro/" + mname, mval)
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            path = os.path.join(out, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
    package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
    return os.path.join(out, "res"), package


def lstar_apk():
    """android:lStar (API 31) is missing from Debian's API-29 framework; a one-attribute package pins it."""
    work = os.path.join(TARGET, "lstar")
    apk = os.path.join(work, "lstar.apk")
    if os.path.exists(apk):
        return apk
    os.makedirs(os.path.join(work, "res", "values"), exist_ok=True)
    with open(os.path.join(work, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, "res", "values", "values.xml"), "w") as f:
        f.write('<resources><attr name="lStar" format="float"/>'
                '<public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(work, "AndroidManifest.xml"),
                    "-S", os.path.join(work, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def main():
    stamp = os.path.join(TARGET, "aar-res", ".done")
    res_dirs, packages = [], []
    aars = sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar")))
    listing = os.path.join(TARGET, "aar-res", "packages.txt")
    unpacked = "2\n" + "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == unpacked:
        for line in open(listing):
            d, p = line.split()
            res_dirs.append(d)
            packages.append(p)
    else:
        shutil.rmtree(os.path.join(TARGET, "aar-res"), ignore_errors=True)
        os.makedirs(os.path.join(TARGET, "aar-res"))
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            unpack_jars(aar, name)
            if name.startswith("androidx.test."):
                continue
            got = copy_res(aar, name)
            if got:
                res_dirs.append(got[0])
                packages.append(got[1])
        with open(listing, "w") as f:
            for d, p in zip(res_dirs, packages):
                f.write(d + " " + p + "\n")
        with open(stamp, "w") as f:
            f.write(unpacked)

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in OWN_PACKAGES + packages if p != APP_PACKAGE]
    extra = list(dict.fromkeys(extra))
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-I", lstar_apk(), "-J", gen, "--extra-packages", ":".join(extra), "-F", apk]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in (run.stdout + run.stderr).splitlines() if "entry index beyond" not in l]
    if run.returncode != 0:
        print("\n".join(errors))
        sys.exit(run.returncode)

    props = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
