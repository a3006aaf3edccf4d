#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource src/main/res defines that the first commit's R
tables name is pinned to the id the tables give (where they disagree, the value most of them give).
Run from the project's root after adding resources: python3 build/pin-ids.py"""
import collections, glob, os, re

tables = collections.defaultdict(collections.Counter)
for path in glob.glob('src/main/java/**/R*.java', recursive=True):
    base = os.path.basename(path)
    if not re.fullmatch(r'R(\$\w+)?\.java', base):
        continue
    text = open(path, encoding='utf-8').read()
    outer = base[2:-5] if '$' in base else None
    current = outer
    for line in text.splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m:
            current = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9A-Fa-f]+|\d+)', line)
        if m and current:
            tables[(current, m.group(1))][int(m.group(2), 0)] += 1

defined = set()
for path in glob.glob('src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.splitext(os.path.basename(path))[0].split('.')[0]
    text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
    if folder == 'values':
        if os.path.basename(path) == 'public.xml':
            continue
        for tag, attrs in re.findall(r'<(\w+(?:-\w+)?)\s+([^>]*name="[^"]+"[^>]*)>', text):
            n = re.search(r'name="([^"]+)"', attrs).group(1)
            t = re.search(r'type="([^"]+)"', attrs)
            kind = t.group(1) if tag == 'item' and t else tag
            kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(kind, kind)
            if kind and tag != 'item' or (tag == 'item' and t):
                defined.add((kind, n.replace('.', '_')))
    else:
        defined.add((folder, name))
    for n in re.findall(r'@\+id/(\w+)', text):
        defined.add(('id', n))

rows = []
for key in sorted(defined):
    if key in tables:
        rows.append((tables[key].most_common(1)[0][0], key))
rows.sort()
with open('src/main/res/values/public.xml', 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/pin-ids.py: the ids the first commit\'s R tables give. -->\n<resources>\n')
    for value, (kind, name) in rows:
        out.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    # aapt v1 reads public.xml before the layouts, so an id made only by @+id there counts as undefined:
    # each pinned id is declared here too (a repeated id declaration is harmless).
    for value, (kind, name) in rows:
        if kind == 'id':
            out.write(f'    <item type="id" name="{name}"/>\n')
    out.write('</resources>\n')
print(len(rows), 'ids pinned')
