#!/usr/bin/env bash
# Starts the XMPP server for the chat library: Debian's ejabberd with ejabberd.yml beside this file
# (domain localhost, 127.0.0.1:5322), its data in a new temp folder, accounts alice and bob
# (password secret). Does nothing when the port is already taken. The server stays up; stop it
# with the command this prints.
set -euo pipefail
up() { (exec 3<>/dev/tcp/127.0.0.1/5322) 2>/dev/null; }
up && exit 0
dir=$(mktemp -d /tmp/xmpp.XXXXXX)
cp "$(dirname "$0")/ejabberd.yml" "$dir/"
cat >"$dir/ctl.cfg" <<CFG
ERLANG_NODE=xmpp-chat@localhost
ERL_EPMD_ADDRESS=127.0.0.1
ERL_OPTIONS="-kernel inet_dist_use_interface {127,0,0,1}"
CFG
chown -R ejabberd: "$dir"
ctl() { ejabberdctl --config "$dir/ejabberd.yml" --ctl-config "$dir/ctl.cfg" --spool "$dir" --logs "$dir" "$@"; }
ctl start
ctl started
for u in alice bob; do ctl register $u localhost secret; done
up || { cat "$dir/ejabberd.log" >&2; echo "XMPP server did not start" >&2; exit 1; }
echo "XMPP server up on 127.0.0.1:5322; stop: ejabberdctl --ctl-config $dir/ctl.cfg stop"
