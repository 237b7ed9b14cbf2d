#!/bin/bash
# Usage: fixpoint.sh REPO  -> prints the files (relative to src/main/java) that don't compile, after
# iterating javac until every remaining file compiles. Needs `mvn generate-sources` run first.
R=${1:-.}; cd "$R"
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
CP=$(tr ':' '\n' < target/cp.txt | grep '\.jar$' | tr '\n' ':')target/classes
W=$(mktemp -d)
find src/main/java -name '*.java' | sort > $W/all
[ -d stubs/java ] && find stubs/java -name '*.java' > $W/stubs || : > $W/stubs
find target/generated-sources/r -name '*.java' > $W/gen
# keep the pom's R$string rule: only one copy builds
grep -v -e 'R\$string.java' $W/all > $W/cur; echo 'src/main/java/com/example/messagelist/R$string.java' >> $W/cur
: > $W/out
for i in $(seq 1 30); do
  rm -rf $W/classes; mkdir $W/classes
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -cp "$CP" -d $W/classes @$W/cur @$W/stubs @$W/gen > $W/log 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' $W/log | cut -d: -f1 | sort -u > $W/bad
  grep -q . $W/bad || break
  echo "iter $i: $(wc -l < $W/bad) bad, $(wc -l < $W/cur) tried" >&2
  grep -E '^src/main/java' $W/bad >> $W/out
  if grep -vq '^src/main/java' $W/bad; then echo "errors outside src/main/java:" >&2; grep -v '^src/main/java' $W/bad >&2; grep -A3 -E '^(stubs|target)' $W/log | head -40 >&2; break; fi
  grep -vxF -f $W/bad $W/cur > $W/cur2; mv $W/cur2 $W/cur
done
cp $W/log target/fixpoint.log
sort -u $W/out
