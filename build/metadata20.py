#!/usr/bin/env python3
"""Dagger pass, first step (see pom.xml): dagger-compiler 2.49 reads Kotlin metadata only up to
version 2.0.0 and stops on any class whose kotlin.Metadata says 2.1 or later (the newer AndroidX
and Kotlin libraries). For it, every such class on the class path gets a copy in target/classes
(first on the class path; AAR classes are patched in place there) whose kotlin.Metadata "mv" reads
2.0.0. Only that version number changes; the code is the same.
Arguments: target/classes, then the class path's jar files."""
import struct, sys, zipfile, os

def patch(data):
    if b'kotlin/Metadata' not in data or data[:4] != b'\xca\xfe\xba\xbe':
        return None
    count = struct.unpack('>H', data[8:10])[0]
    pos, i, utf8, ints = 10, 1, {}, {}
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            utf8[data[pos + 3:pos + 3 + n]] = i
            pos += 3 + n
        elif tag == 3:
            ints[i] = struct.unpack('>i', data[pos + 1:pos + 5])[0]
            pos += 5
        elif tag in (4,):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag in (9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag == 15:
            pos += 4
        else:
            return None
        i += 1
    mv = utf8.get(b'mv')
    if mv is None:
        return None
    key = struct.pack('>HcH', mv, b'[', 3)
    sites = []
    at = data.find(key, pos)
    while at >= 0:
        if data[at + 5:at + 6] + data[at + 8:at + 9] + data[at + 11:at + 12] == b'III':
            idx = [struct.unpack('>H', data[at + 6 + 3 * k:at + 8 + 3 * k])[0] for k in range(3)]
            version = [ints.get(k) for k in idx]
            if None not in version and version[:2] > [2, 0]:
                sites.append(at)
        at = data.find(key, at + 1)
    if not sites:
        return None
    # two new Integer constants (2 and 0) at the end of the pool, and each mv array pointed at them
    two, zero = count, count + 1
    out = bytearray(data[:pos]) + b'\x03' + struct.pack('>i', 2) + b'\x03' + struct.pack('>i', 0) + data[pos:]
    out[8:10] = struct.pack('>H', count + 2)
    for at in sites:
        at += 10
        for k, c in enumerate((two, zero, zero)):
            out[at + 6 + 3 * k:at + 8 + 3 * k] = struct.pack('>H', c)
    return bytes(out)

classes = sys.argv[1]
for root, _, files in os.walk(classes):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            with open(p, 'rb') as fh:
                new = patch(fh.read())
            if new:
                with open(p, 'wb') as fh:
                    fh.write(new)
for jar in sys.argv[2:]:
    if not jar.endswith('.jar') or not os.path.isfile(jar):
        continue
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                target = os.path.join(classes, name)
                if os.path.exists(target):
                    continue
                new = patch(z.read(name))
                if new:
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as fh:
                        fh.write(new)
