// Replaces the app's server (members.example, backend.example, party-portal.example, portal.example,
// records.example, staff-portal.example, api.example, files.example): one small program on
// 127.0.0.1 port 80 (http) and 443 (https) that does the real work on its own data.
//   node stubs/server.js [data.json] [--cert cert.pem --key key.pem] [--uploads dir]
// (or STUB_CERT, STUB_KEY, STUB_UPLOADS in the environment). The data (default stubs/data.json) is
// kept in memory; changes are never written back. API answers are HTTP 200 with
// {"code": <number>, "response": ...}; code 404 with a "message" when a thing is not found.
// Uploaded images go into the uploads dir (default a new temp dir) and are served, with the data's
// own "docs" (name -> base64), under /uploads/doc/{name}. The host does not matter for routing.
'use strict';
const http = require('http');
const https = require('https');
const fs = require('fs');

const argv = process.argv.slice(2);
const opt = (name, env) => {
  const i = argv.indexOf('--' + name);
  return i >= 0 ? argv[i + 1] : process.env[env];
};
const dataFile = argv.find((a, i) => !a.startsWith('--') && !(i > 0 && argv[i - 1].startsWith('--'))) || __dirname + '/data.json';
const db = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const uploads = opt('uploads', 'STUB_UPLOADS') || fs.mkdtempSync((process.env.TMPDIR || '/tmp') + '/stub-uploads-');
fs.mkdirSync(uploads, { recursive: true });

// ---- helpers ----
const ok = (response) => ({ code: 200, response });
// list endpoints answer a 404 with an empty list, as their callers cast "response" to an array
const notFound = (message, response = { message }) => ({ code: 404, message, response });
const byId = (list, id) => (list || []).find((x) => id != null && String(x.id) === String(id));
const nextId = (list) => list.reduce((max, x) => Math.max(max, x.id), 0) + 1;
const has = (value, text) => String(value == null ? '' : value).toLowerCase().includes(String(text).toLowerCase());
const same = (filter, value) => filter == null || filter === '' || String(filter) === String(value);
// {id, name[, number]} of a list entry, without its children
const named = (x) => (x.number === undefined ? { id: x.id, name: x.name } : { id: x.id, name: x.name, number: x.number });
const now = () => new Date(Date.now() - new Date().getTimezoneOffset() * 60000).toISOString().slice(0, 19);
const assemblies = () => db.constituencies.flatMap((c) => c.assemblies || []);
const areas = () => assemblies().flatMap((a) => a.areas || []);
// body keys that carry an id and become {id, name[, number]} objects
const refs = {
  district: () => db.districts, constituency: () => db.constituencies, assembly: assemblies,
  area: areas, caste: () => db.castes, category: () => db.categories,
};

// Copies the body's keys onto target: ids of refs become objects (an id that names nothing leaves
// the old value, or null), male/female/other become gender, renames map the app's key to ours.
function apply(target, body, renames) {
  for (const [key, value] of Object.entries(body)) {
    if (key === 'id') continue;
    if (refs[key]) {
      const found = byId(refs[key](), value);
      if (found) target[key] = named(found);
      else if (!(key in target)) target[key] = null;
    } else if (key === 'male' || key === 'female' || key === 'other') {
      if (value === true) target.gender = key[0].toUpperCase() + key.slice(1);
    } else {
      target[renames[key] || key] = value;
    }
  }
  return target;
}

// notices/events carry their user's id in the data; the answer carries the user (staff shape)
const notice = (n) => Object.assign({}, n, { user: n.user == null ? null : byId(db.users, n.user) || null });

const withUser = (id, fn) => { const u = byId(db.users, id); return u ? fn(u) : notFound('User ' + id + ' not found'); };
const withMember = (id, fn) => { const m = byId(db.members, id); return m ? fn(m) : notFound('Member ' + id + ' not found'); };
const lists = { caste: 'castes', category: 'categories', constituency: 'constituencies', district: 'districts', location: 'locations', department: 'departments' };

// ---- routes: [method, path under /app.php/api/, handler(match, body)] ----
const routes = [
  ['POST', /^user\/checkexist$/, (m, b) => {
    const u = db.users.find((x) => x.mobile === String(b.mobile));
    return u ? ok({ user: u }) : notFound('No staff user with mobile ' + b.mobile);
  }],
  ['POST', /^member\/checkexist$/, (m, b) => {
    const x = db.members.find((y) => y.mobileNumber === String(b.mobile));
    return x ? ok({ user: x }) : notFound('No member with mobile ' + b.mobile);
  }],
  ['GET', /^user\/(\d+)$/, (m) => withUser(m[1], (u) => ok({ user: u }))],
  ['GET', /^member\/(\d+)$/, (m) => withMember(m[1], (x) => ok({ user: x, member: x }))],
  ['GET', /^appversion\/last$/, () => ok(db.appversion)],
  ['GET', /^(caste|category|constituency|district|location|department)$/, (m) => ok(db[lists[m[1]]].map(named))],
  ['POST', /^constituency\/search\/(.*)$/, (m) => ok(db.constituencies.filter((c) => has(c.name, m[1])).map(named))],
  ['POST', /^assembly\/search$/, (m, b) => {
    const c = byId(db.constituencies, b.constituency);
    return c ? ok((c.assemblies || []).map(named)) : notFound('Constituency ' + b.constituency + ' not found', []);
  }],
  ['POST', /^area\/search$/, (m, b) => {
    const a = byId(assemblies(), b.assembly); // assembly ids are unique across constituencies
    return a ? ok((a.areas || []).map(named)) : notFound('Assembly ' + b.assembly + ' not found', []);
  }],
  ['POST', /^member\/new$/, (m, b) => {
    const member = apply({ id: nextId(db.members), image: null, dateCreated: now() }, b, {});
    member.verified = false;
    db.members.push(member);
    return ok(member);
  }],
  ['POST', /^member\/(\d+)\/patch$/, (m, b) => withMember(m[1], (x) => ok(apply(x, b, { mobile: 'mobileNumber' })))],
  ['POST', /^user\/(\d+)\/patch$/, (m, b) => withUser(m[1], (u) => ok(apply(u, b, { name: 'fullName' })))],
  ['POST', /^member\/search\/(.*)$/, (m, b) => ok({
    items: db.members.filter((x) => has(x.mobileNumber, m[1]) && (b.verified == null || Boolean(x.verified) === b.verified)),
  })],
  ['POST', /^user\/search(?:\/(.*))?$/, (m, b) => ok({
    items: db.users.filter((u) => (!m[1] || has(u.fullName, m[1]) || has(u.mobile, m[1]) || has(u.email, m[1]))
      && (b.isActive == null || Boolean(u.isActive) === b.isActive)
      && same(b.department, u.department && u.department.id) && same(b.location, u.location && u.location.id)),
  })],
  ['POST', /^user\/(\d+)\/editimage$/, (m, b) => withUser(m[1], (u) => {
    if (!b.image) return { code: 400, response: { message: 'No image given' } };
    const name = 'user' + u.id + '-' + Date.now() + '.jpg';
    // a form-encoded body turns base64's '+' into spaces
    fs.writeFileSync(uploads + '/' + name, Buffer.from(String(b.image).replace(/ /g, '+'), 'base64'));
    u.image = name;
    return ok(u);
  })],
  ['GET', /^notification$/, () => ok({ items: db.notifications.map(notice) })],
  ['GET', /^events$/, () => ok({ items: db.events.map(notice) })],
  ['GET', /^downloads$/, () => ok({ items: db.downloads })],
  ['POST', /^event\/new$/, (m, b) => withUser(b.user, (u) => {
    const event = {
      id: nextId(db.events), title: b.title ?? null, city: b.city ?? null, date: b.date ?? null,
      description: b.description ?? null, dateCreated: now(), documentFile: null, videoFile: null,
      approved: false, user: u.id,
    };
    db.events.push(event);
    return ok(notice(event));
  })],
];

// JSON bodies (Volley's JsonObjectRequest) and form bodies (getParams); form "true"/"false" become booleans
function parseBody(raw, type) {
  if (!raw.trim()) return {};
  if (/json/.test(type || '') || /^\s*\{/.test(raw)) {
    try { return JSON.parse(raw); } catch (e) { /* fall through to form parsing */ }
  }
  const body = {};
  for (const [k, v] of new URLSearchParams(raw)) body[k] = v === 'true' ? true : v === 'false' ? false : v;
  return body;
}

const types = { jpg: 'image/jpeg', jpeg: 'image/jpeg', png: 'image/png', pdf: 'application/pdf', mp4: 'video/mp4' };
function sendFile(res, name) {
  let bytes = null;
  if (name && !name.includes('/') && name !== '..') {
    if (fs.existsSync(uploads + '/' + name)) bytes = fs.readFileSync(uploads + '/' + name);
    else if (db.docs && db.docs[name]) bytes = Buffer.from(db.docs[name], 'base64');
  }
  if (!bytes) {
    res.writeHead(404, { 'Content-Type': 'application/json' });
    return res.end(JSON.stringify(notFound('File ' + name + ' not found')));
  }
  res.writeHead(200, { 'Content-Type': types[name.split('.').pop().toLowerCase()] || 'application/octet-stream', 'Content-Length': bytes.length });
  res.end(bytes);
}

function handle(req, res) {
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    let path = new URL(req.url, 'http://localhost').pathname;
    try { path = decodeURIComponent(path); } catch (e) { /* keep it encoded */ }
    const method = req.method === 'PATCH' || req.method === 'PUT' ? 'POST' : req.method;
    let out;
    if (path.startsWith('/uploads/doc/')) {
      console.log(req.method, req.headers.host, path);
      return sendFile(res, path.slice('/uploads/doc/'.length));
    }
    const api = path.match(/^\/app\.php\/api\/(.*)$/);
    const route = api && routes.find(([m, re]) => m === method && re.test(api[1]));
    try {
      out = route ? route[2](api[1].match(route[1]), parseBody(raw, req.headers['content-type'])) : notFound('No such endpoint: ' + req.method + ' ' + path);
    } catch (e) {
      out = { code: 500, response: { message: String(e) } };
    }
    console.log(req.method, req.headers.host, path, raw.length > 200 ? raw.slice(0, 200) + '...' : raw, '->', out.code);
    const text = JSON.stringify(out);
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
    res.end(text);
  });
}

http.createServer(handle).listen(80, '127.0.0.1', () => console.log('http on 127.0.0.1:80, data ' + dataFile + ', uploads ' + uploads));
const cert = opt('cert', 'STUB_CERT');
const key = opt('key', 'STUB_KEY');
if (cert && key) {
  https.createServer({ cert: fs.readFileSync(cert), key: fs.readFileSync(key) }, handle)
    .listen(443, '127.0.0.1', () => console.log('https on 127.0.0.1:443'));
} else {
  console.log('no --cert/--key given: https not started');
}
