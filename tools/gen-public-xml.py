#!/usr/bin/env python3
"""Pin aapt's resource ids to the committed R.java.
usage: gen-public-xml.py R.java RES_DIR OUT_public.xml
Emits <public type name id> for every R field whose resource exists under RES_DIR
(files res/<type>[-qual]/<name>.<ext>, values*/ elements, @+id/ declarations).
R fields with no resource under RES_DIR are skipped (counted on stderr)."""
import os, re, sys, xml.etree.ElementTree as ET
rjava, res, out = sys.argv[1:4]
# 1. R.java -> {(type, field): id}
r, cur = {}, None
for line in open(rjava, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m: cur = m.group(1); continue
    m = re.search(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', line)
    if m and cur and cur != 'styleable': r[(cur, m.group(1))] = m.group(2).lower()
# 2. resources present under res/ -> {(type, field): real name}
have = {}
def add(t, n): have[(t, n.replace('.', '_').replace('-', '_').replace(':', '_'))] = n
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'fraction': 'fraction', 'plurals': 'plurals', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'drawable': 'drawable'}
for d in sorted(os.listdir(res)):
    full = os.path.join(res, d); t = d.split('-')[0]
    for f in sorted(os.listdir(full)):
        p = os.path.join(full, f)
        if t == 'values':
            for e in ET.parse(p).getroot():
                if not isinstance(e.tag, str): continue
                n = e.get('name')
                if e.tag == 'item' and e.get('type'): add(e.get('type'), n)
                elif e.tag in VALUE_TAGS and n: add(VALUE_TAGS[e.tag], n)
                elif e.tag == 'declare-styleable':
                    for a in e.iter('attr'):
                        if not a.get('name', '').startswith('android:'): add('attr', a.get('name'))
        else:
            add(t, f.split('.')[0])
        if f.endswith('.xml'):
            for n in re.findall(r'"@\+id/([\w.]+)"', open(p, encoding='utf-8').read()): add('id', n)
os.makedirs(os.path.dirname(out) or '.', exist_ok=True)
with open(out, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from R.java by gen-public-xml.py -->\n<resources>\n')
    unpinned = 0
    for (t, fld), i in sorted(r.items(), key=lambda kv: kv[1]):
        if i.startswith('0x7f01') and t != 'attr':
            # aapt 1 aborts ("First type is not attr!") unless attr is type 0x01; aapt2 builds may have
            # put another type (e.g. anim) there. Such ids cannot be reproduced: leave them unpinned.
            print(f'gen-public-xml: R.{t}.{fld} ({i}) uses type 0x01, which aapt 1 reserves for attr; not pinned', file=sys.stderr)
            continue
        if (t, fld) in have:
            if t == 'id':  # aapt1 checks <public> before it sees layouts' @+id/, so define the id here too
                o.write(f'  <item type="id" name="{have[(t, fld)]}"/>\n')
            o.write(f'  <public type="{t}" name="{have[(t, fld)]}" id="{i}"/>\n')
        else: unpinned += 1
    o.write('</resources>\n')
print(f'gen-public-xml: {unpinned} R fields have no resource in res/ yet (not pinned)', file=sys.stderr)
