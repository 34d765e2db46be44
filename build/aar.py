#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root: python3 build/aar.py LOCAL_REPO

1. Copies src/main/java to target/src/main, leaving out the files named in build/exclude.txt
   (the one exclude list: first-commit files that do not compile yet).
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar
   into target/classes (androidx.test ones into target/aar-test-classes), res/ into target/aar/<name>/res,
   adjusted so that Debian's aapt v1 links it.
3. Rewrites ARouter's support-library names to AndroidX names (what a Gradle build's jetifier does) in its
   runtime classes and in its annotation processor, which it installs as local.jetified:arouter-compiler.
4. Runs aapt: R.java for every R package the code imports, and target/resources.ap_ for Robolectric.
With --after-kapt (generate-resources, after kapt): puts the first-commit copy of each class in KAPT_WRITES in place of kapt's.
"""
import glob, io, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the code imports; R.java of each is generated with every resource
R_PACKAGES = ['com.obraren.app', 'com.obraren.business', 'com.obraren.content.xiaoman', 'com.obraren.main',
              'com.obraren.page', 'com.obraren.sceneadsdk', 'com.obraren.sceneadsdk.baiducore',
              'com.obraren.sceneadsdk.statistics', 'com.obraren.sceneadsdk.support', 'com.obraren.secondsenjoy', 'com.obraren.tool.base',
              'com.obraren.tool.statistics', 'com.obraren.tool.tooldebug', 'com.obraren.toolutil', 'com.tools.base', 'com.qq.e']
# first-commit classes that stand beside a generated R: the generated copy of that nested class is dropped
FIRST_COMMIT_R_PARTS = {'com.obraren.app': ['xml']}
# first-commit classes that kapt's ARouter processor writes again: kept out of the sources kapt reads, then put
# in place of kapt's copy (python3 build/aar.py --after-kapt), so that one copy, the first commit's, is built
KAPT_WRITES = ['com/obraren/business/web/component/ClientCommonWebFragment$$ARouter$$Autowired.java']
JETIFY = [(b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
          (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
          (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
          (b'android/support/v4/app/ActivityOptionsCompat', b'androidx/core/app/ActivityOptionsCompat')]


def copy_sources():
    excluded = set()
    with open(os.path.join(ROOT, 'build', 'exclude.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(T, 'src', 'main')
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), src)
            if rel in excluded or rel in KAPT_WRITES:
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(d, name), dst)


def jetify_class(data):
    """Rewrites the CONSTANT_Utf8 entries of a class file."""
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out = io.BytesIO()
    out.write(data[:10])
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            for a, b in JETIFY:
                s = s.replace(a, b)
            out.write(b'\x01' + struct.pack('>H', len(s)) + s)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.write(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.write(data[pos:])
    return out.getvalue()


def unpack_jar(jar, dest, jetify=False):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename.startswith('META-INF/') and not info.filename.startswith('META-INF/services') \
                    and not info.filename.endswith('.kotlin_module'):  # Kotlin finds top-level functions through these
                continue
            data = z.read(info)
            if jetify and info.filename.endswith('.class'):
                data = jetify_class(data)
            path = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)


def framework_attrs():
    cache = os.path.join(T, 'aar', 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    return set(open(cache).read().split())


def fix_res(res, known):
    """Adjusts an AAR's res so that aapt v1 (API 29) links it."""
    ids, declared = set(), set()
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        orig = text
        ids.update(re.findall(r'@\+id/(\w+)', text))
        for tag in re.findall(r'<(?:id|item)\b[^>]*>', text):
            if tag.startswith('<id') or 'type="id"' in tag:
                declared.update(re.findall(r'name="(\w+)"', tag))
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        # framework attrs that API 29 lacks
        def unknown(m):
            return m.group(1) not in known
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: '' if unknown(m) else m.group(0), text)
        text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>', lambda m: '' if unknown(m) else m.group(0), text)
        text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m) else m.group(0), text)
        if '<declare-styleable' in text:
            def styleable(m):
                body = m.group(0)
                body = re.sub(r'<attr\b[^>]*name="android:\w+"[^>]*>',
                              lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), body)
                seen = set()
                def once(a):
                    n = a.group(1)
                    if n in seen:
                        return ''
                    seen.add(n)
                    return a.group(0)
                return re.sub(r'\s*<attr\b[^>]*?name="([\w:]+)"[^>]*?(?:/>|>.*?</attr>)', once, body, flags=re.S)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
        if text != orig:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    if ids - declared:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_aar_ids.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids - declared))
            f.write('</resources>\n')


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    stamp = os.path.join(T, 'aar', 'stamp')
    key = '\n'.join(os.path.basename(a) for a in aars)
    classes = os.path.join(T, 'classes')
    kotlin_cp = os.path.join(T, 'aar-classes')  # Kotlin can't see them in its own output folder: a copy for it
    fresh = os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(classes) and os.path.isdir(kotlin_cp)
    packages, resdirs = [], []
    if not fresh:
        shutil.rmtree(os.path.join(T, 'aar'), ignore_errors=True)
        os.makedirs(os.path.join(T, 'aar'))
    known = framework_attrs()
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, 'aar', name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([\w.]+)"', manifest).group(1))
            if not fresh:
                z.extractall(dest)
        if not fresh:
            outs = [os.path.join(T, 'aar-test-classes')] if name.startswith('androidx.test') else [classes, kotlin_cp]
            jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar'))
            for jar in jars:
                for out in outs:
                    if os.path.exists(jar):
                        unpack_jar(jar, out, jetify=name.startswith('com.alibaba.arouter'))
            if os.path.isdir(os.path.join(dest, 'res')):
                fix_res(os.path.join(dest, 'res'), known)
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            resdirs.append(os.path.join(dest, 'res'))
    with open(stamp, 'w') as f:
        f.write(key)
    return packages, resdirs


def install_arouter_compiler(repo):
    src = glob.glob(os.path.join(T, 'tools', 'arouter-compiler-*.jar'))[0]
    version = re.search(r'arouter-compiler-(.+)\.jar', src).group(1)
    folder = os.path.join(repo, 'local', 'jetified', 'arouter-compiler', version)
    jar = os.path.join(folder, 'arouter-compiler-%s.jar' % version)
    if os.path.exists(jar):
        return
    os.makedirs(folder, exist_ok=True)
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(jar, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename.endswith('.class'):
                data = jetify_class(data)
            zout.writestr(info, data)
    with open(os.path.join(folder, 'arouter-compiler-%s.pom' % version), 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.jetified</groupId>'
                '<artifactId>arouter-compiler</artifactId><version>%s</version></project>\n' % version)


def run_aapt(packages, resdirs):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    own = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
    extra = sorted(set(packages + R_PACKAGES) - {own})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in resdirs:
        cmd += ['-S', r]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    for pkg, parts in FIRST_COMMIT_R_PARTS.items():
        path = os.path.join(gen, *pkg.split('.'), 'R.java')
        text = open(path).read()
        for part in parts:
            text = re.sub(r'\n    public static final class %s \{.*?\n    \}\n' % part, '\n', text, flags=re.S)
        open(path, 'w').write(text)


def after_kapt():
    for rel in KAPT_WRITES:
        generated = os.path.join(T, 'generated-sources', 'kapt', 'compile', rel)
        if os.path.exists(generated):
            shutil.copy2(os.path.join(ROOT, 'src', 'main', 'java', rel), generated)


def main():
    repo = sys.argv[1]
    if repo == '--after-kapt':
        return after_kapt()
    copy_sources()
    packages, resdirs = unpack_aars()
    install_arouter_compiler(repo)
    run_aapt(packages, resdirs)


if __name__ == '__main__':
    main()
