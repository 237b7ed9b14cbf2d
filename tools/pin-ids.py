#!/usr/bin/env python3
"""Pins the numbers of the code's R tables: every view id of com/velvonix/wdm/R$id.java (defined
and pinned) and each string of com/talletia/zgtclive/R$string.java that some res dir defines.
Usage: pin-ids.py OUT_DIR RES_DIR..."""
import os, re, sys

SRC = "src/main/java"
out, res_dirs = sys.argv[1], sys.argv[2:]


def table(path):
    text = open(os.path.join(SRC, path), encoding="utf-8").read()
    return [(n, int(v, 0)) for n, v in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", text)]


defined = set()
for d in res_dirs:
    for root, _, files in os.walk(d):
        if os.path.basename(root).startswith("values"):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    defined.update(re.findall(r'<string\s+name="([^"]+)"', text))
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for name, value in table("com/velvonix/wdm/R$id.java"):
    lines.append(f'  <item type="id" name="{name}"/>')
    lines.append(f'  <public type="id" name="{name}" id="0x{value:08x}"/>')
for name, value in table("com/talletia/zgtclive/R$string.java"):
    if name in defined:
        lines.append(f'  <public type="string" name="{name}" id="0x{value:08x}"/>')
lines.append("</resources>")
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public_pinned.xml"), "w", encoding="utf-8") as f:
    f.write("\n".join(lines) + "\n")
