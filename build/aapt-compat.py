#!/usr/bin/env python3
"""Rewrites a copy of a library's res/ folder into the form that Debian's aapt 1 reads:
<id> tags as <item type="id">, no android:lStar (API 31), no format on re-declared android:
attributes, macros (<macro>, @macro/...) replaced by their values,
percentages as fraction dimensions, ids referred to before they are declared, and no folders for API 30 and up."""
import os, re, shutil, sys

root = sys.argv[1]
# resources for API 30 and up name attributes and colours that the API 29 framework lacks
for d in os.listdir(root):
    if any(q.startswith('v') and q[1:].isdigit() and int(q[1:]) >= 30 for q in d.split('-')[1:]):
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
for f in files:
    text = open(f, encoding='utf-8').read()
    new = text
    if '/values' in f:
        new = re.sub(r'<id name="([^"]*)"[^>]*?(/>|></id>)', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', new)
        new = re.sub(r'<attr ([^>]*?)\bformat="[^"]*"\s*([^>]*name="android:[^"]+"[^>]*)>', r'<attr \1\2>', new)
        new = re.sub(r'<attr ([^>]*name="android:[^"]+"[^>]*?)\s*\bformat="[^"]*"([^>]*)>', r'<attr \1\2>', new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    else:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
