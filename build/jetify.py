#!/usr/bin/env python3
"""Points pre-AndroidX library classes (SmartRefreshLayout's kernel and ARouter 1.5.2 still name android.support.*)
at their AndroidX classes, as the Android build's jetifier does: rewrites the class files' constant
pools in place. Usage: jetify.py <dir of .class files>... Files without android/support are left as
they are, so a rerun changes nothing."""
import os, struct, sys

MAP = [
    ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
    ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
    ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
]

def remap(s):
    for old, new in MAP:
        s = s.replace(old, new)
    return s

def jetify(path):
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return False
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')
            b = remap(s).encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(b)) + b
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out += data[i:]
    open(path, 'wb').write(bytes(out))
    return True

for root in sys.argv[1:]:
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.class'):
                jetify(os.path.join(d, f))
