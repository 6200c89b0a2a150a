// Runs in generate-sources (gmavenplus). 1) unpack every resolved .aar under target/aars,
// 2) repoint each resolved aar Artifact at its classes.jar and mark it addedToClasspath,
// 3) run Debian aapt v1 over app res + all aar res -> R.java + resource apk,
// 4) write com/android/tools/test_config.properties for Robolectric.
import java.util.zip.ZipFile
import groovy.xml.XmlSlurper

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def resDirs = []
def pkgs = new LinkedHashSet()
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
  def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
  if (!new File(dir, '.done').exists()) {
    new ZipFile(a.file).withCloseable { z ->
      z.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.isDirectory()) { out.mkdirs() } else { out.parentFile.mkdirs(); out.withOutputStream { os -> os << z.getInputStream(e) } }
      }
    }
    // aapt v1 cannot read some aapt2-era value syntax: rewrite it in place
    if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachDirMatch(~/values.*/) { vd ->
      vd.eachFileMatch(~/.*\.xml/) { f ->
        def t = f.getText('UTF-8')
        def n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                 .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                 .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/, '<attr name="$1"/>')
        if (n != t) f.setText(n, 'UTF-8')
      }
    }
    // aapt2 accepts forward @id/ references in layouts, aapt v1 needs @+id/
    if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachDir { d ->
      if (!d.name.startsWith('values')) d.eachFileMatch(~/.*\.xml/) { f ->
        def t = f.getText('UTF-8'); def n = t.replace('"@id/', '"@+id/')
        if (n != t) f.setText(n, 'UTF-8')
      }
    }
    new File(dir, '.done').text = ''
  }
  def jars = [new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
  // Maven resolves dependencies once per project build (union of all mojos' scopes) and later
  // mojos (compiler, surefire) reuse these Artifact objects: point each aar at its classes.jar
  // and mark it as a classpath element.
  def h = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
  h.extension = 'aar'; h.language = 'java'; h.addedToClasspath = true
  a.artifactHandler = h
  a.file = new File(dir, 'classes.jar')
  def libs = ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
  if (libs) log.warn("aar ${a} has libs/*.jar not put on classpath: ${libs}")
  def res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) {
    resDirs << res
    pkgs << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
  }
}
// app packages whose R is referenced
pkgs.addAll(project.properties['aapt.extraPackages'].split(',')*.trim())
def genDir = new File(target, 'generated-sources/r'); genDir.mkdirs()
def outDir = new File(target, 'aapt'); outDir.mkdirs()
def apk = new File(outDir, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', genDir.path, '-F', apk.path,
           '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(project.basedir, 'src/main/assets'); if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['--extra-packages', pkgs.join(':')]
log.info("aapt: ${resDirs.size()} aar res dirs, ${pkgs.size()} R packages")
def p = new ProcessBuilder(cmd as String[]).redirectErrorStream(true).start()
def txt = p.inputStream.text; def rc = p.waitFor()
new File(outDir, 'aapt.log').text = cmd.join(' ') + '\n' + txt
if (rc != 0) { throw new org.apache.maven.plugin.MojoExecutionException("aapt failed (rc=${rc}):\n" + txt.readLines().take(40).join('\n')) }
project.addCompileSourceRoot(genDir.path)
// stand-ins for outside services (see README) compile with the app
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
// Robolectric test config (binary resources read the resource apk)
def tc = new File(target, 'generated-test-resources/com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${new File(project.basedir, 'src/main/AndroidManifest.xml').path}
android_merged_resources=${new File(project.basedir, 'src/main/res').path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=${project.properties['aapt.appPackage']}
"""
def r = new org.apache.maven.model.Resource(); r.directory = new File(target, 'generated-test-resources').path
project.addTestResource(r)
