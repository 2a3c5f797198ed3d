#!/usr/bin/env python3
"""Writes R.java for each AAR, as the Android build does: only the symbols of the AAR's own R.txt, with the ids
that aapt gave the whole app (the R.txt of the link). Usage: lib_r.py APP_R_TXT OUT_DIR AAR_DIR...

An attribute that framework-res (API 29) lacks was dropped before the link (see prepare.sh); its styleable index
takes the index of the library's own attribute of the same name (android_lStar -> lStar)."""
import os
import re
import sys


def read(path):
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


app = read(sys.argv[1])
out = sys.argv[2]
for aar in sys.argv[3:]:
    r_txt, manifest = os.path.join(aar, "R.txt"), os.path.join(aar, "AndroidManifest.xml")
    if not (os.path.isfile(r_txt) and os.path.isfile(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for (rtype, name) in read(r_txt):
        key = (rtype, name)
        if key not in app and rtype == "styleable":
            key = (rtype, name.replace("_android_", "_"))
        if key in app:
            types.setdefault(rtype, []).append((name,) + app[key])
    if not types:
        continue
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for name, jtype, value in sorted(types[rtype]):
            value = value.replace("{", "new int[] {") if jtype == "int[]" else value
            lines.append("        public static %s %s = %s;" % (jtype, name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")
