#!/usr/bin/env python3
"""Android build step for Maven (generate-sources).

1. Unpacks each AAR of target/aars: classes.jar and libs/*.jar into target/classes, res/ into
   target/aar/<name>/res, rewriting the few aapt2-only constructs that Debian's aapt 1 can't read.
2. Runs aapt over src/main/res and the AARs' res: target/app.ap_ and the app's R.java.
3. Writes an R for every other package (the app's former modules, each AAR's own package): its
   nested classes extend the app R's, so every id has one value.
4. Copies the packages listed in build-packages.txt from src/main/java into target/build-src.
5. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
app_pkg = 'com.zenreren.aiLessonPreparatio'
framework = '/usr/share/android-framework-res/framework-res.apk'
API = 29


def read_pom_order():
    """AAR file names in the pom's dependency order (resource priority)."""
    pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
    order = []
    for m in re.finditer(r'<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>\s*<type>aar</type>', pom):
        order.append('%s-%s' % (m.group(1), m.group(2)))
    return order


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # percent dimens are fractions for aapt 1
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    # attrs unknown to API 29
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    # duplicate attrs within one declare-styleable
    def dedupe(m):
        seen = set()
        def one(a):
            key = a.group(1)
            if key in seen:
                return ''
            seen.add(key)
            return a.group(0)
        body = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', m.group(0))
        return re.sub(r'<attr[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, body, flags=re.S)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    return text


def fix_res(res):
    macros = {}
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(?:$|-)', d)
        if m and int(m.group(1)) > API:
            shutil.rmtree(os.path.join(res, d))
    for d in sorted(os.listdir(res)):
        path = os.path.join(res, d)
        for f in os.listdir(path):
            p = os.path.join(path, f)
            if not f.endswith('.xml'):
                continue
            text = open(p, encoding='utf-8').read()
            if d.startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                new = fix_values(text)
            else:
                new = re.sub(r'@id/', '@+id/', text)
                new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    if macros:
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                p = os.path.join(res, d, f)
                if f.endswith('.xml'):
                    text = open(p, encoding='utf-8').read()
                    new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                    if new != text:
                        open(p, 'w', encoding='utf-8').write(new)


def unpack_aars():
    """Returns [(name, res dir or None, package)] in resource priority order."""
    os.makedirs(unpacked, exist_ok=True)
    os.makedirs(classes, exist_ok=True)
    order = read_pom_order()
    names = sorted(f[:-4] for f in os.listdir(aars) if f.endswith('.aar'))
    # an AAR that an older version of the pom left in target/aars is not used
    artifacts = [m.group(1) for m in re.finditer(r'<artifactId>([^<]+)</artifactId>', open(os.path.join(base, 'pom.xml')).read())]
    names = [n for n in names if n in order or not any(
        n.startswith(a + '-') and n[len(a) + 1].isdigit() for a in artifacts)]
    names.sort(key=lambda n: order.index(n) if n in order else len(order))
    result = []
    for name in names:
        out = os.path.join(unpacked, name)
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(out, 'classes.list')):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name + '.aar')) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            entries = []
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for e in z.namelist():
                            if (e.endswith('.class') and not e.startswith('META-INF/')) or e.endswith('.kotlin_module'):
                                z.extract(e, classes)
                                entries.append(e)
            open(os.path.join(out, 'classes.list'), 'w').write('\n'.join(entries))
            if os.path.isdir(os.path.join(out, 'res')):
                fix_res(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, 'res')
        result.append((name, res if os.path.isdir(res) and os.listdir(res) else None, pkg))
    return result


def run_aapt(libs):
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', framework,
           '-J', os.path.join(target, 'aapt-r'), '-F', os.path.join(target, 'app.ap_'),
           '-S', os.path.join(base, 'src/main/res')]
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    shutil.rmtree(os.path.join(target, 'aapt-r'), ignore_errors=True)
    os.makedirs(os.path.join(target, 'aapt-r'))
    subprocess.run(cmd, check=True)


def write_r(libs):
    src = os.path.join(target, 'aapt-r', *app_pkg.split('.'), 'R.java')
    text = open(src, encoding='utf-8').read()
    text = text.replace('public static final class', 'public static class')
    types = re.findall(r'public static class (\w+) \{', text)
    shutil.rmtree(gen, ignore_errors=True)

    def put(pkg, body):
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(body)

    put(app_pkg, text)
    pkgs = set(pkg for _, _, pkg in libs)
    own = os.path.join(base, 'src/main/java')
    for root, _, files in os.walk(own):
        for f in files:
            if f.endswith(('.java', '.kt')):
                text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
                imports = re.findall(r'^import ([\w.]+)\.R;?$', text, re.M)
                pkgs.update(imports)
                pkg = re.search(r'^package ([\w.]+)', text, re.M)
                if not imports and pkg and re.search(r'(?<![\w.])R\.[a-z]+\.', text):
                    pkgs.add(pkg.group(1))  # R of its own package, without an import
    pkgs.discard(app_pkg)
    for pkg in list(pkgs):
        if os.path.exists(os.path.join(own, *pkg.split('.'), 'R.java')):
            pkgs.discard(pkg)  # the package's own R stands in src/main/java
    for pkg in sorted(pkgs):
        nested = ''.join('  public static final class %s extends %s.R.%s {}\n' % (t, app_pkg, t) for t in types)
        put(pkg, 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, nested))


def copy_sources():
    want = []
    for line in open(os.path.join(base, 'build-packages.txt'), encoding='utf-8'):
        line = line.split('#')[0].strip()
        if line:
            want.append(line)
    inc = [w for w in want if not w.startswith('!')]
    exc = [w[1:] for w in want if w.startswith('!')]
    src = os.path.join(base, 'src/main/java')
    out = os.path.join(target, 'build-src')
    keep = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(rel.startswith(i) for i in inc) and not any(rel.startswith(e) for e in exc):
                keep.add(rel)
                dst = os.path.join(out, rel)
                s = os.path.join(src, rel)
                if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(s):
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy2(s, dst)
    for root, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), out)
            if rel not in keep:
                os.remove(os.path.join(root, f))


def write_test_config():
    d = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(base, 'src/main/assets')
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'app.ap_'))
        f.write('android_custom_package=%s\n' % app_pkg)


def clean_outputs(libs):
    """Leaves only the AARs' classes in target/classes, so that no class compiled earlier from a
    file that has left the build stays on the class path."""
    keep = set()
    for name, _, _ in libs:
        keep.update(os.path.normpath(e) for e in open(os.path.join(unpacked, name, 'classes.list')).read().split('\n') if e)
    for root, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), classes)
            if rel not in keep:
                os.remove(os.path.join(root, f))


libs = unpack_aars()
clean_outputs(libs)
run_aapt(libs)
write_r(libs)
copy_sources()
write_test_config()
