#!/usr/bin/env python3
# Build step (Maven generate-sources): unpacks the AARs that copy-dependencies left in
# target/aars, puts their classes on the class path, makes their resources readable by Debian's
# aapt (v1), runs aapt for the R classes and the resource apk, and writes the config that
# Robolectric reads to find them.
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("androidx.test",)
# dependents before their dependencies: earlier -S folders win
FIRST = ["com.pierfrancescosoffritti", "com.google.android.material", "androidx.appcompat"]


def unpack(aar):
    rel = os.path.relpath(aar, os.path.join(T, "aars")).split(os.sep)
    group, artifact = ".".join(rel[:-3]), rel[-3]
    out = os.path.join(T, "aar", group + "_" + artifact)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(T, "test-classes" if group.startswith(TEST_ONLY) else "classes")
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return group, out


def rewrite(res, out):
    os.makedirs(out, exist_ok=True)
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    for folder in os.listdir(res):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) >= 31:
            continue
        for name in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, name), os.path.join(out, folder, name)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy(src, dst)
                continue
            text = open(src, encoding="utf-8").read()
            text = re.sub(r"\s*<macro [^>]*>[^<]*</macro>", "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                          lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', "")
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            open(dst, "w", encoding="utf-8").write(text)


def add_lstar(r_java):
    # aapt v1 does not know android:lStar (API 31): put it back into core's styleable.
    text = open(r_java, encoding="utf-8").read()
    m = re.search(r"(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    ids.append(0x01010647)
    ids.sort()
    at = ids.index(0x01010647)
    body = "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        "
    text = text[:m.start(2)] + body + text[m.end(2):]

    def shift(k):
        n = int(k.group(2))
        return k.group(1) + str(n + 1 if n >= at else n) + ";"
    text = re.sub(r"(public static final int ColorStateListItem_\w+ = )(\d+);", shift, text)
    text = text.replace("public static final int ColorStateListItem_alpha",
                        "public static final int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int ColorStateListItem_alpha" % at, 1)
    open(r_java, "w", encoding="utf-8").write(text)


def main():
    libs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "**", "*.aar"), recursive=True)):
        group, out = unpack(aar)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        if group.startswith(TEST_ONLY):
            continue
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(out, "res")):
            fixed = os.path.join(out, "res-aapt")
            rewrite(os.path.join(out, "res"), fixed)
            libs.append((group, fixed))
    libs.sort(key=lambda l: next((i for i, p in enumerate(FIRST) if l[0].startswith(p)), len(FIRST)))

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res"), "-S", os.path.join(ROOT, "stubs", "res")]
    for _, res in libs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "--min-sdk-version", "23", "--target-sdk-version", "30",
            "--extra-packages", ":".join(sorted(set(packages))), "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)
    for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        add_lstar(r_java)

    config = os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=kr.zalterel.cc.gospel\n"
                % (manifest, apk))


main()
