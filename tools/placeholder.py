#!/usr/bin/env python3
"""placeholder.py RES_DIR NAME...: writes a plain placeholder drawable RES_DIR/drawable/NAME.png for
each name that no res file holds yet: one solid rectangle, its colour taken from the name, so the
same name always gives the same file and different names tell apart."""
import os, struct, sys, zlib, hashlib


def png(w, h, rgb):
    raw = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")


res, names = sys.argv[1], sys.argv[2:]
os.makedirs(os.path.join(res, "drawable"), exist_ok=True)
have = {os.path.splitext(f)[0] for d in os.listdir(res) if d.startswith(("drawable", "mipmap"))
        for f in os.listdir(os.path.join(res, d))}
for n in names:
    if n in have:
        continue
    h = hashlib.md5(n.encode()).digest()
    rgb = [64 + b % 160 for b in h[:3]]
    open(os.path.join(res, "drawable", n + ".png"), "wb").write(png(24, 24, rgb))
