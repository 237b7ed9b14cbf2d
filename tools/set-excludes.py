#!/usr/bin/env python3
"""set-excludes.py POM BADLIST: rewrites the pom's left-out list from BADLIST (paths), grouped by area."""
import sys, re
sys.path.insert(0, __import__('os').path.dirname(__file__))
from area import area
pom, bad = sys.argv[1], sys.argv[2]
groups = {}
for l in open(bad):
    l = l.strip()
    if l: groups.setdefault(area(l), []).append(l.replace('src/main/java/', ''))
out = ['            <!-- LEFT-OUT: files that do not compile (README says why). -->',
       '            <!-- R$string copies: one copy builds (com/example/messagelist); the rest repeat it or clash with a generated R. -->']
for f in ['com/talletia/zgtclive', 'com/melvolor', 'com/dorlelor', 'com/priledor/master', 'com/priledor/classinfo', 'com/priledor/mine', 'com/priledor/music', 'com/priledor/homework', 'com/priledor/login', 'com/priledor/live']:
    out.append(f'            <exclude>{f}/R$string.java</exclude>')
for k in sorted(groups):
    out.append(f'            <!-- {k} -->')
    for f in sorted(groups[k]):
        out.append(f'            <exclude>{f}</exclude>')
    out.append('')
s = open(pom).read()
s = re.sub(r'(          <excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + '\n'.join(out) + '\n' + m.group(2), s, flags=re.S)
open(pom, 'w').write(s)
