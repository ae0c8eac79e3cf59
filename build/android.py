#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (Maven puts no AAR on a class path).

For each resolved AAR: unzip classes.jar and libs/*.jar into target/classes and copy its res/.
Then run Debian's aapt once over the app's res and the AARs' res, which gives R for the app and
for each AAR's package (same ids), and the resource APK that Robolectric loads through
com/android/tools/test_config.properties.

usage: android.py TARGET_DIR FRAMEWORK_RES_APK
"""
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(target, 'classes')
aar_res = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(root, 'src', 'main', 'res')
assets = os.path.join(root, 'src', 'main', 'assets')
apk = os.path.join(target, 'resources.ap_')

with open(os.path.join(target, 'aars.txt')) as f:
    aars = [p for p in f.read().strip().split(os.pathsep) if p]

# Newer syntax that Debian's aapt (API 29) rejects, rewritten in the copies.
FIXES = [
    (re.compile(r'<macro\b[^>]*>.*?</macro>', re.S), ''),
    (re.compile(r'(<attr name="android:[^"]+")\s+format="[^"]*"'), r'\1'),
    (re.compile(r'<attr format="[^"]*"\s+(name="android:[^"]+")'), r'<attr \1'),
    (re.compile(r'<id (name="[^"]+")\s*/>'), r'<item type="id" \1/>'),
]


def copy_res(src, dst):
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for name in files:
            s, d = os.path.join(dirpath, name), os.path.join(dst, rel, name)
            if name.endswith('.xml'):
                with open(s, encoding='utf-8') as f:
                    text = f.read()
                for pattern, repl in FIXES:
                    text = pattern.sub(repl, text)
                with open(d, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(s, d)


def unzip_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/'):
                continue
            out = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = jar.read(entry)
            if entry.startswith('com/scwang/') and entry.endswith('.class') and b'android/support/' in data:
                data = jetify(data)
            with open(out, 'wb') as f:
                f.write(data)


# SmartRefreshLayout 2.x on Maven Central still names the support library; point it at androidx.
JETIFY = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/app/', b'androidx/fragment/app/'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, k = 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    17: 5, 18: 5, 15: 4}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                k += 1
        k += 1
    return bytes(out + data[i:])


shutil.rmtree(aar_res, ignore_errors=True)
packages, res_dirs = [], []
for i, aar in enumerate(aars):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for name in names:
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                unzip_jar(z.read(name))
        m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
        if m:
            packages.append(m.group(1).decode())
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            raw = os.path.join(aar_res, 'raw%d' % i)
            for n in names:
                if n.startswith('res/') and not n.endswith('/'):
                    z.extract(n, raw)
            res = os.path.join(aar_res, str(i))
            copy_res(os.path.join(raw, 'res'), res)
            shutil.rmtree(raw)
            res_dirs.append(res)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
# The code also reads the app's R under its other package names.
packages += ['com.lanvilix.yunzy', 'cn.npsmeter.sdk', 'com.umeng']
extra = sorted(set(p for p in packages if p != 'com.lanvilix.zhenlian'))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', framework, '-J', gen, '-F', apk, '-S', app_res]
for res in res_dirs:
    cmd += ['-S', res]
if os.path.isdir(assets):
    cmd += ['-A', assets]
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else ''))
    f.write('android_custom_package=com.lanvilix.zhenlian\n')
