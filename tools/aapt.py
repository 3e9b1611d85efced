#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, puts their classes on the class path, prepares their res/ for
Debian's aapt and links them with the app's resources: R sources and the apk Robolectric loads.
Usage: aapt.py TARGET_DIR FRAMEWORK_RES_APK"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
aars = os.path.join(target, "aars")
TEST_ONLY = {"monitor"}


def edit(path, change):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = change(text)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def styleable(text):
    def one(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', "", a.group(0)) if name.startswith("android:") else a.group(0)
        return re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>", attr, m.group(0), flags=re.S)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)
    return re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)


res_dirs, packages = [], ["androidx.media"]
macros = {}
for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aars, name)
    shutil.rmtree(out, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(out)
    dest = os.path.join(target, "test-classes" if name in TEST_ONLY else "classes")
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
    res = os.path.join(out, "res")
    if not os.path.isdir(res):
        continue
    for d in os.listdir(res):
        v = re.search(r"-v(\d+)", d)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
    res_dirs.append(res)
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

for res in res_dirs:
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(f))

        def change(text, folder=folder):
            text = re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
            text = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if folder.startswith("values"):
                text = styleable(re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text))
            return text
        edit(f, change)

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
       "-M", "src/main/AndroidManifest.xml", "-I", framework, "-S", "src/main/res"]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["--extra-packages", ":".join(p for p in packages if p != "calmetix.lagremove"),
        "-F", os.path.join(target, "resources.apk")]
if subprocess.call(cmd) != 0:
    sys.exit(1)
# android:lStar (API 31) is unknown to aapt's framework; its styleable index falls back to lStar's.
for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    edit(r, lambda text: re.sub(r"(public static final int ColorStateListItem_lStar = (\d+);)",
                                r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", text))
