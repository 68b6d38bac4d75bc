#!/usr/bin/env bash
# Installs the Debian packages the build needs (aapt and the API 29 framework resources it links
# against); Maven fetches everything else.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q aapt android-framework-res unzip
fi
