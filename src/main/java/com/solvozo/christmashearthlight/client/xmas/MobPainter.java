package com.solvozo.christmashearthlight.client.xmas;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.util.ARGB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Paints mob skins from the MESH: every texel is projected through the mob
 * model's own UV layout and classified by WHICH PART OWNS IT, so patterns follow
 * the model instead of the texture layout.
 *
 * <p>Each part gets a role from its name (head/hat/body/arm/leg/tail/other). If no
 * part is named like a body, the part with the largest volume is painted as one.
 *
 * <div><b>Lighting:</b> painted colours are shaded by the texel's luminance
 * relative to its part's mean luminance, clamped so the pattern never blows out.</div>
 */
final class MobPainter {
   /**
    * Roles are compared by value, so these constants must stay distinct. Part keeps the
    * name-derived role in role and the painting role in paintRole.
    */
   private static final int ROLE_NONE = 0, ROLE_HEAD = 1, ROLE_HAT = 2, ROLE_HAT_RIM = 3, ROLE_BODY = 4,
      ROLE_ARM = 5, ROLE_LEG = 6, ROLE_TAIL = 7, ROLE_OTHER = 8;
   private static final int WHITE = 0xF4F1EA, SANTA_RED = 0xC8202A;
   private static final int[][] SWEATERS = {
      {0xB81E2A, 0x1F7A36}, {0x1F7A36, 0xB81E2A}, {0x7A1830, 0xD9A82A}
   };

   /** A model part that owns cubes: its role, mesh-space bounds and texel luminance. */
   private static final class Part {
      final int role;
      /**
       * Bounds start inverted, so a part that never widens them has a volume of 0, not a negative
       * one.
       */
      float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
      float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
      double lumSum;
      int lumCount;
      int paintRole; // role used for painting; the biggest part may be promoted to body

      Part(int role) {
         this.role = role;
         this.paintRole = role;
      }

      float volume() {
         return Math.max(0f, maxX - minX) * Math.max(0f, maxY - minY) * Math.max(0f, maxZ - minZ);
      }

      float meanLum() {
         // A part with no opaque texels falls back to mid-grey, so shading stays finite.
         return lumCount == 0 ? 0.5f : (float) (lumSum / lumCount);
      }
   }

   /** What every texel belongs to: the owning part, its mesh position and normal. */
   private static final class Surface {
      final int w, h;
      /**
       * Indexes into parts; the first part to rasterise a texel keeps it.
       */
      final int[] part;          // -1 = no part owns this texel
      /**
       * pos and normal hold three floats per texel, at i * 3.
       */
      final float[] pos;         // mesh-space position per owned texel
      final float[] normal;      // polygon normal per owned texel
      /**
       * Set only when an overlapping part has a different name-derived role. Overlap between parts
       * of the same role is not flagged.
       */
      final boolean[] shared;    // a part of another role also maps onto this texel
      final List<Part> parts = new ArrayList<>();

      Surface(int w, int h) {
         this.w = w;
         this.h = h;
         this.part = new int[w * h];
         Arrays.fill(this.part, -1);
         this.pos = new float[w * h * 3];
         this.normal = new float[w * h * 3];
         this.shared = new boolean[w * h];
      }
   }

   private MobPainter() {}

   /** Classifies a model part by its name (and its parent's, for hats). */
   static int roleOf(String name, String parent) {
      var n = name.toLowerCase(Locale.ROOT);
      // A "hat" under a head is headwear. Anywhere else it is treated as the head itself.
      if (n.equals("hat")) return parent != null && parent.contains("head") ? ROLE_HAT : ROLE_HEAD;
      if (n.equals("hat_rim")) return ROLE_HAT_RIM;
      if (n.equals("head") || n.endsWith("_head")) return ROLE_HEAD;
      if (n.equals("body") || n.startsWith("body") || n.equals("upper_body") || n.equals("lower_body")
         || n.equals("torso") || n.equals("jacket")) return ROLE_BODY;
      // "armor" is excluded so armour parts are not painted as sleeves. Arm is tested before leg,
      // so a name containing both is an arm.
      if ((n.contains("arm") && !n.contains("armor")) || n.equals("arms") || n.contains("shoulder")) return ROLE_ARM;
      if (n.contains("leg") || n.contains("foot")) return ROLE_LEG;
      if (n.contains("tail")) return ROLE_TAIL;
      return ROLE_OTHER;
   }

   /** Walk the part tree, accumulating each part's pose, and map every quad of its cubes onto the surface. */
   private static void walk(Surface s, ModelPart part, String name, String parent, Matrix4f parentPose) {
      var pose = new Matrix4f(parentPose)
         .translate(part.x, part.y, part.z)
         .rotateZYX(part.zRot, part.yRot, part.xRot)
         .scale(part.xScale, part.yScale, part.zScale);
      // The inverse-transpose keeps normals perpendicular to their faces under non-uniform part
      // scale.
      var normalPose = new Matrix3f(pose).invert().transpose();

      // Only parts that own cubes get a Part. Its list index is what Surface.part stores.
      if (!Parts.cubes(part).isEmpty()) {
         int role = name == null ? ROLE_OTHER : roleOf(name, parent);
         var p = new Part(role);
         int index = s.parts.size();
         s.parts.add(p);
         Vector3f corner = new Vector3f();
         for (var cube : Parts.cubes(part)) for (var poly : cube.polygons) mapPolygon(s, p, index, poly, pose, normalPose, corner);
      }
      // The parent passed down is this part's name, which roleOf uses to tell hats from heads.
      for (var entry : Parts.children(part).entrySet()) walk(s, entry.getValue(), entry.getKey(), name, pose);
   }

   /** Rasterise one quad's footprint in UV space, owning each texel for the first part that draws it. */
   private static void mapPolygon(Surface s, Part p, int index, ModelPart.Polygon poly, Matrix4f pose, Matrix3f normalPose, Vector3f corner) {
      var v = poly.vertices();
      if (v.length != 4) return; // only quads are mapped
      float u0 = Float.MAX_VALUE, u1 = -Float.MAX_VALUE, v0 = Float.MAX_VALUE, v1 = -Float.MAX_VALUE;
      for (var x : v) {
         u0 = Math.min(u0, x.u());
         u1 = Math.max(u1, x.u());
         v0 = Math.min(v0, x.v());
         v1 = Math.max(v1, x.v());
      }
      // UV order differs by face, so identify corners by coordinate, not index.
      ModelPart.Vertex a = null, b = null, c = null;
      // a is the low-U/low-V corner, b is high-U/low-V and c is low-U/high-V. If any is missing
      // the quad is not rasterised.
      float eps = 1.0e-5f;
      for (var x : v) {
         boolean lowU = Math.abs(x.u() - u0) < eps;
         boolean lowV = Math.abs(x.v() - v0) < eps;
         if (lowU && lowV && a == null) a = x;
         else if (!lowU && lowV && b == null) b = x;
         else if (lowU && !lowV && c == null) c = x;
      }
      // Bounds grow before the degenerate-UV check, so skipped quads still count toward the part's
      // volume.
      for (var x : v) {
         pose.transformPosition(x.x(), x.y(), x.z(), corner);
         p.minX = Math.min(p.minX, corner.x);
         p.minY = Math.min(p.minY, corner.y);
         p.minZ = Math.min(p.minZ, corner.z);
         p.maxX = Math.max(p.maxX, corner.x);
         p.maxY = Math.max(p.maxY, corner.y);
         p.maxZ = Math.max(p.maxZ, corner.z);
      }
      if (a == null || b == null || c == null || u1 - u0 < eps || v1 - v0 < eps) return;

      // The normal goes through the same pose as the positions, so it is in mesh space.
      var n = normalPose.transform(new Vector3f(poly.normal())).normalize();
      var pa = pose.transformPosition(new Vector3f(a.x(), a.y(), a.z()));
      // pb and pc are the edge vectors from corner a. Cube faces are parallelograms, so a + pb*q +
      // pc*t spans the whole face.
      var pb = pose.transformPosition(new Vector3f(b.x(), b.y(), b.z())).sub(pa);
      var pc = pose.transformPosition(new Vector3f(c.x(), c.y(), c.z())).sub(pa);

      float du = u1 - u0, dv = v1 - v0;
      // The 1e-3 nudges stop float error from claiming a neighbouring texel. With u0 = 0.25, u1 =
      // 0.5 and w = 64, columns 16 to 31 are covered.
      int x0 = Math.max(0, (int) Math.floor(u0 * s.w + 1e-3)), x1 = Math.min(s.w, (int) Math.ceil(u1 * s.w - 1e-3));
      int y0 = Math.max(0, (int) Math.floor(v0 * s.h + 1e-3)), y1 = Math.min(s.h, (int) Math.ceil(v1 * s.h - 1e-3));
      for (int y = y0; y < y1; y++) {
         // t and q place the texel centre in the face's 0..1 UV range.
         float t = ((y + 0.5f) / s.h - v0) / dv;
         for (int x = x0; x < x1; x++) {
            int i = y * s.w + x;
            if (s.part[i] >= 0) {
               if (s.parts.get(s.part[i]).role != p.role) s.shared[i] = true;
               continue;
            }
            float q = ((x + 0.5f) / s.w - u0) / du;
            s.part[i] = index;
            s.pos[i * 3] = pa.x + pb.x * q + pc.x * t;
            s.pos[i * 3 + 1] = pa.y + pb.y * q + pc.y * t;
            s.pos[i * 3 + 2] = pa.z + pb.z * q + pc.z * t;
            s.normal[i * 3] = n.x;
            s.normal[i * 3 + 1] = n.y;
            s.normal[i * 3 + 2] = n.z;
         }
      }
   }

   /**
    * Every quad of the entity's model layers, plus the santa hat placed on each
    * head of the first layer, in mesh space as a JSON string:
    * {@code {"mob":[...],"hat":[...]}}.
    *
    * <p>Each quad is {@code [x,y,z, u,v, ... x4]}, coordinates in model units
    * (1/16 of a block).
    */
   static String geometryJson(MobTextureTable.Entry entry) {
      var sb = new StringBuilder("[");
      for (var layer : entry.layers()) {
         var root = model(layer);
         if (root != null) quads(sb, root, new Matrix4f());
      }
      // Drops the trailing comma that quads leaves after each quad, but only if a quad was
      // written.
      if (sb.length() > 1) sb.setLength(sb.length() - 1);
      sb.append("]");

      var hat = new StringBuilder("[");
      // Hats are placed on the heads of the first layer only.
      var root = model(entry.layers().get(0));
      if (root != null) {
         for (var head : HeadFinder.headsOfRoot(root)) {
            var m = new Matrix4f();
            for (var part : head.chain()) m.translate(part.x, part.y, part.z)
               .rotateZYX(part.zRot, part.yRot, part.xRot)
               .scale(part.xScale, part.yScale, part.zScale);

            var ps = new PoseStack();
            SantaHatLayer.place(ps, head, 0L);
            var place = new Matrix4f(ps.last().pose());
            // Only translation is rescaled, because the pose stack works in blocks and the head
            // chain works in model units. Rotation and scale are unit-free.
            place.m30(place.m30() * 16f).m31(place.m31() * 16f).m32(place.m32() * 16f); // block units -> model units
            m.mul(place);
            quads(hat, XmasHatModel.santaHat(), m);
         }
      }
      if (hat.length() > 1) hat.setLength(hat.length() - 1);
      hat.append("]");
      return "{\"mob\":" + sb + ",\"hat\":" + hat + "}";
   }

   /** Appends the quads of a visible part, then recurses into all of its children. */
   private static void quads(StringBuilder sb, ModelPart part, Matrix4f parentPose) {
      var pose = new Matrix4f(parentPose)
         .translate(part.x, part.y, part.z)
         .rotateZYX(part.zRot, part.yRot, part.xRot)
         .scale(part.xScale, part.yScale, part.zScale);
      var p = new Vector3f();
      // Invisible parts write no quads, but their children are still visited.
      if (part.visible) {
         for (var cube : Parts.cubes(part)) for (var poly : cube.polygons) {
            sb.append('[');
            for (var v : poly.vertices()) {
               pose.transformPosition(v.x(), v.y(), v.z(), p);
               sb.append(String.format(Locale.ROOT, "%.3f,%.3f,%.3f,%.5f,%.5f,",
                  p.x, p.y, p.z, v.u(), v.v()));
            }
            // Removes the comma after the last vertex of the quad.
            sb.setLength(sb.length() - 1); // the trailing comma
            sb.append("],");
         }
      }
      for (var child : Parts.children(part).values()) quads(sb, child, pose);
   }

   /** Paints the sweater, snow and hood onto {@code img} in place; {@code gray} textures get a grey pattern instead. */
   static void paint(String path, MobTextureTable.Entry entry, NativeImage img) {
      int w = img.getWidth(), h = img.getHeight();
      var s = new Surface(w, h);
      for (var layer : entry.layers()) {
         var root = model(layer);
         if (root != null) walk(s, root, null, null, new Matrix4f());
      }
      // With no cube-owning part, the image is left unchanged.
      if (s.parts.isEmpty()) return;

      // If no part is named like a body, the biggest part is painted as one.
      if (s.parts.stream().noneMatch(p -> p.role == ROLE_BODY)) {
         // Ties in volume keep the first part found, which is the first one walked.
         var biggest = s.parts.stream().max(Comparator.comparingDouble(Part::volume)).orElse(null);
         if (biggest != null) biggest.paintRole = ROLE_BODY;
      }
      // Mean luminance of each part's opaque texels, the reference for shading.
      for (int i = 0; i < w * h; i++) {
         int pi = s.part[i];
         if (pi < 0) continue;
         int c = ARGB.toABGR(img.getPixel(i % w, i / w));
         // Fully transparent texels are left out of the mean, so they do not darken the reference.
         if ((c >>> 24) == 0) continue;
         var p = s.parts.get(pi);
         p.lumSum += lum(c);
         p.lumCount++;
      }

      // The hash is mixed so that similar paths still spread across palettes. floorMod keeps the
      // index non-negative for negative seeds.
      int seed = path.hashCode();
      seed ^= seed >>> 16;
      seed *= 0x45d9f3b;
      seed ^= seed >>> 16;
      int[] sweater = SWEATERS[Math.floorMod(seed, SWEATERS.length)];
      boolean gray = entry.mode() == MobTextureTable.Mode.GRAY;
      // Head-to-body axis, used to lay the sweater along horizontal bodies.
      Scarf scarf = scarf(s, seed);
      // Only the wandering trader's texture gets the brown recolour of blue head texels.
      boolean hood = path.equals("wandering_trader/wandering_trader");

      for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
         int i = y * w + x;
         int pi = s.part[i];
         if (pi < 0) continue;
         int abgr = ARGB.toABGR(img.getPixel(x, y));
         int alpha = abgr >>> 24;
         // Texels shared by parts of different roles are left alone.
         if (alpha == 0 || s.shared[i]) continue;

         Part part = s.parts.get(pi);
         // Hat overlay texels are cleared to fully transparent so the modelled santa hat shows
         // instead. The test uses the name-derived role.
         if (part.role == ROLE_HAT && !gray) {
            img.setPixelABGR(x, y, 0);
            continue;
         }

         // The luminance ratio is clamped to 0.70–1.25, with the mean floored at 0.05. Example:
         // texel 0.6 over a mean of 0.4 gives 1.5, clamped to 1.25.
         float shade = Math.max(0.70f, Math.min(1.25f, lum(abgr) / Math.max(0.05f, part.meanLum())));
         float wx = s.pos[i * 3], wy = s.pos[i * 3 + 1], wz = s.pos[i * 3 + 2];
         float ny = s.normal[i * 3 + 1];

         int rgb = gray
            ? paintGray(part, wx, wy, wz, ny, abgr)
            : paintColour(part, sweater, entry.sweater(), scarf,
                 wx, wy, wz, s.normal[i * 3], ny, s.normal[i * 3 + 2],
                 shade, hood, abgr);
         // The original alpha is kept, so translucent texels stay translucent.
         if (rgb != -1) img.setPixelABGR(x, y, (alpha << 24) | toAbgr(rgb));
      }
   }

   /** Returns the replacement RGB colour, or -1 to keep the original pixel. */
   private static int paintColour(Part p, int[] sweater, boolean dressed, Scarf scarf,
                                  float wx, float wy, float wz, float nx, float ny, float nz,
                                  float shade, boolean hood, int original) {
      float height = p.maxY - p.minY;
      // Model space has Y pointing down, so an upward face has a negative Y normal.
      boolean up = ny < -0.7f;

      switch (p.paintRole) {
         case ROLE_HEAD -> {
            if (hood && isHoodBlue(original))
               return shadeRgb(0x4A3222, Math.max(0.80f, Math.min(1.15f, shade)));
            // Heads keep their texture; the hat is a separate model.
            return -1;
         }
         case ROLE_HAT, ROLE_HAT_RIM -> {
            return -1;
         }
         case ROLE_BODY -> {
            // A horizontal body gets the sweater laid along its head axis.
            if (scarf != null && p == scarf.body && scarf.dy == 0f)
               return dogSweater(p, sweater, scarf, wx, wy, wz, nx, ny, nz, shade);
            return sweater(p, sweater, wx, wy, wz, up, shade);
         }
         case ROLE_ARM -> {
            // Bare hands past a cuff line.
            float f = (wy - p.minY) / Math.max(1f, height);
            // f runs from minY toward maxY. With a height of 12, the last 1.5 units are left bare
            // and the 1 unit before them is the cuff.
            if (f > 1f - 1.5f / Math.max(1f, height)) return -1;
            if (f > 1f - 2.5f / Math.max(1f, height))
               return shadeRgb(sweater[1], shade);
            return shadeRgb(sweater[0], shade * knit(wx, wy, wz));
         }
         default -> {
            return snow(up, wx, wy, wz);
         }
      }
   }

   /**
    * Sweater for a body lying along the horizontal head axis: ribbed ends, a
    * patterned band and knit in between. Rear-facing faces and texels past the
    * body's length only get snow.
    */
   private static int dogSweater(Part p, int[] sweater, Scarf scarf,
                                 float x, float y, float z, float nx, float ny, float nz, float shade) {
      // along is the offset from the body centre along the head axis. d below then runs from 0 at
      // the head end to 2 * reach at the far end.
      float along = (x - scarf.cx) * scarf.dx + (z - scarf.cz) * scarf.dz;

      // Distance from the head end of the body.
      float d = scarf.reach - along;
      float cover = scarf.reach * 2f;
      boolean facesRear = nx * scarf.dx + nz * scarf.dz < -0.7f;
      boolean up = ny < -0.7f;

      if (facesRear || d >= cover) return snow(up, x, y, z);

      // Ribbed ends, except on the face looking toward the head.
      boolean facesHead = nx * scarf.dx + nz * scarf.dz > 0.7f;
      // round is a coordinate across the axis, which alternates the rib and checker stripes.
      float round = scarf.dx != 0 ? z + y : x + y;
      if (!facesHead && d < 1f)
         return shadeRgb(sweater[1], shade * (Math.floorMod((int) Math.floor(round), 2) == 0 ? 1f : 0.88f));
      if (!facesHead && d >= cover - 1f)
         return shadeRgb(sweater[1], shade * (Math.floorMod((int) Math.floor(round), 2) == 0 ? 1f : 0.88f));

      // Patterned band: checkered rails with a zig-zag between them.
      float b0 = Math.round(cover * 0.38f);
      float b1 = b0 + Math.max(2f, Math.round(cover * 0.24f));
      if (!facesHead && d >= b0 && d < b1) {
         int row = (int) Math.floor(d - b0), rows = (int) (b1 - b0), k = (int) Math.floor(round);
         if (row == 0 || row == rows - 1)
            return Math.floorMod(k, 2) == 0 ? shadeRgb(WHITE, 0.95f) : shadeRgb(sweater[1], shade);
         int zig = Math.abs(Math.floorMod(k, 4) - 2); // 1, 0, 1, 2: a peak between every pair
         // Bands of four or more rows draw the zig-zag two rows thick. A narrower band marks only
         // the zig == 1 columns.
         return (rows > 3 ? zig == row - 1 || zig == row : zig == 1)
            ? shadeRgb(WHITE, 0.95f) : shadeRgb(sweater[1], shade);
      }

      if (up && Math.floorMod((int) Math.floor(x), 4) == 1 && Math.floorMod((int) Math.floor(z), 4) == 1)
         return shadeRgb(WHITE, 0.95f);
      return shadeRgb(sweater[0], shade * knit(x, y, z));
   }

   /**
    * Head-to-body axis of a mob: the body part nearest the head, its centre, the
    * dominant unit direction toward the head, half the body's extent along it, a
    * band width and a colour pair.
    */
   private record Scarf(Part body, float cx, float cy, float cz, float dx, float dy, float dz, float reach, float width, int[] colours) {}

   private static Scarf scarf(Surface s, int seed) {
      Part head = null;
      // The largest head is the reference when there are several.
      for (var p : s.parts) if (p.role == ROLE_HEAD && (head == null || p.volume() > head.volume())) head = p;
      if (head == null) return null;
      float hx = (head.minX + head.maxX) / 2, hy = (head.minY + head.maxY) / 2, hz = (head.minZ + head.maxZ) / 2;

      // The body part whose centre is nearest the head's centre.
      Part body = null;
      float best = Float.MAX_VALUE;
      for (var p : s.parts) {
         if (p.role != ROLE_BODY || p.volume() <= 0) continue;
         float bx = (p.minX + p.maxX) / 2, by = (p.minY + p.maxY) / 2, bz = (p.minZ + p.maxZ) / 2;
         float d = (bx - hx) * (bx - hx) + (by - hy) * (by - hy) + (bz - hz) * (bz - hz);
         if (d < best) {
            best = d;
            body = p;
         }
      }
      if (body == null) return null;

      float cx = (body.minX + body.maxX) / 2, cy = (body.minY + body.maxY) / 2, cz = (body.minZ + body.maxZ) / 2;
      float dx = hx - cx, dy = hy - cy, dz = hz - cz;
      float ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
      float reach;
      // The axis snaps to its dominant component; ties prefer Y, then Z. reach is half the body's
      // extent along that axis.
      if (ay >= ax && ay >= az) {
         dx = 0;
         dz = 0;
         dy = Math.signum(dy);
         reach = (body.maxY - body.minY) / 2;
      } else if (az >= ax) {
         dx = 0;
         dy = 0;
         dz = Math.signum(dz);
         reach = (body.maxZ - body.minZ) / 2;
      } else {
         dy = 0;
         dz = 0;
         dx = Math.signum(dx);
         reach = (body.maxX - body.minX) / 2;
      }
      float minDim = Math.min(body.maxX - body.minX, Math.min(body.maxY - body.minY, body.maxZ - body.minZ));
      // Width is 35% of the thinnest side, rounded and clamped to 2..3. Example: minDim 6 gives
      // 2.1, so 2; minDim 10 gives 3.5, so 4, clamped to 3.
      float w = Math.max(2f, Math.min(3f, Math.round(minDim * 0.35f)));
      if (reach * 2f < w * 2f) return null; // no scarf

      // seed >>> 3 picks the scarf from different bits than the sweater palette.
      return new Scarf(body, cx, cy, cz, dx, dy, dz, reach, w, SCARVES[Math.floorMod(seed >>> 3, SCARVES.length)]);
   }

   private static final int[][] SCARVES = {
      {SANTA_RED, WHITE},
      {0x1F7A36, WHITE},
      {SANTA_RED, 0x1F7A36},
      {0x2C5AA0, WHITE},
   };

   /** Whether an ABGR texel is clearly blue. */
   private static boolean isHoodBlue(int abgr) {
      // Channels are read in ABGR order, so red is the low byte.
      int r = abgr & 0xFF, g = abgr >> 8 & 0xFF, b = abgr >> 16 & 0xFF;
      return b > r + 18 && b >= g;
   }

   /** Sparse white flecks on upward faces, otherwise -1. */
   private static int snow(boolean up, float x, float y, float z) {
      if (up && hash(x, y, z) < 0.14f)
         return shadeRgb(WHITE, 0.94f + 0.08f * hash(z, x, y));
      return -1;
   }

   private static int sweater(Part p, int[] colours, float x, float y, float z,
                              boolean up, float shade) {
      float height = p.maxY - p.minY;
      float f = (y - p.minY) / Math.max(1f, height);

      // Upward faces: white dots on a 4-unit grid over the knit.
      if (up) {
         int a = (int) Math.floor(x), b = (int) Math.floor(z);
         if (Math.floorMod(a, 4) == 1 && Math.floorMod(b, 4) == 1)
            return shadeRgb(WHITE, 0.95f);
         return shadeRgb(colours[0], shade * knit(x, y, z));
      }

      // Ribbed edge row at maxY
      if (height >= 3 && f > 1f - 1f / height) return shadeRgb(colours[1], shade);

      // ...and at minY on taller bodies, a little darker
      if (height >= 6 && f < 1f / height) return shadeRgb(colours[1], shade * 0.92f);

      // A band round the middle: checkered rails with one zig-zag stitch between them.
      float bandTop = 0.30f, bandBottom = 0.62f;

      if (f >= bandTop && f < bandBottom) {
         int row = (int) Math.floor(y - p.minY - bandTop * height);
         int rows = Math.max(1, (int) Math.floor((bandBottom - bandTop) * height));
         int along = (int) Math.floor(x + z);
         if (rows < 3) return Math.floorMod(along, 2) == 0 ? shadeRgb(WHITE, 0.95f) : shadeRgb(colours[1], shade);
         if (row == 0 || row == rows - 1) return Math.floorMod(along, 2) == 0 ? shadeRgb(WHITE, 0.95f) : shadeRgb(colours[1], shade);
         int zig = Math.abs(Math.floorMod(along, 4) - 2); // 1, 0, 1, 2
         // 3+ inner rows: the zig-zag is stretched over the rows between the rails.
         int mid = row - 1, span = Math.max(1, rows - 2);
         // The zig-zag is spread over the inner rows. Example: rows = 7 gives span 5, and zig 0,
         // 1, 2 map to rows 0, 2, 4.
         int target = span >= 3 ? zig * (span - 1) / 2 : zig == 1 ? 0 : -1;
         return mid == target ? shadeRgb(WHITE, 0.95f) : shadeRgb(colours[1], shade);
      }

      return shadeRgb(colours[0], shade * knit(x, y, z));
   }

   /** Grey textures: only the body is painted, a checker band in the middle and knit elsewhere, as a grey level. */
   private static int paintGray(Part p, float x, float y, float z, float ny, int abgr) {
      if (p.paintRole != ROLE_BODY) return -1;
      float height = p.maxY - p.minY;
      float f = (y - p.minY) / Math.max(1f, height);
      float l = lum(abgr);
      float v;
      // Only non-upward faces get the band. Everything else keeps its own luminance under the knit
      // factor, capped at white.
      if (ny > -0.7f && f >= 0.30f && f < 0.62f)
         v = Math.floorMod((int) Math.floor(x + z) + (int) Math.floor(y), 2) == 0 ? 1f : 0.72f;
      else v = Math.min(1f, l * knit(x, y, z));
      int g = Math.round(v * 255f);
      return (g << 16) | (g << 8) | g;
   }

   /** A 1-unit checker of slightly lighter and darker shading. */
   private static float knit(float x, float y, float z) {
      int a = (int) Math.floor(x + z), b = (int) Math.floor(y);
      return Math.floorMod(a + b, 2) == 0 ? 1.04f : 0.94f;
   }

   /** Hash of the half-unit cell containing a point, in [0, 1]. */
   private static float hash(float x, float y, float z) {
      // Cells are half a unit wide because coordinates are doubled before flooring.
      int h = ((int) Math.floor(x * 2) * 73856093) ^ ((int) Math.floor(y * 2) * 19349663) ^ ((int) Math.floor(z * 2) * 83492791);
      h ^= h >>> 13;
      h *= 0x5bd1e995;
      h ^= h >>> 15;
      // The low 16 bits scale to 0..1 inclusive.
      return (h & 0xFFFF) / 65535f;
   }

   /** Rec.601 luma of an ABGR pixel, in [0, 1]. */
   static float lum(int abgr) {
      int r = abgr & 0xFF, g = abgr >> 8 & 0xFF, b = abgr >> 16 & 0xFF;
      return (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
   }

   /** Scale RGB by a factor (may go above 1), clamping each channel at 255. */
   private static int shadeRgb(int rgb, float k) {
      int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * k));
      int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * k));
      int b = Math.min(255, Math.round((rgb & 0xFF) * k));
      return (r << 16) | (g << 8) | b;
   }

   /** Swap a 0xRRGGBB int into the ABGR layout {@link NativeImage#setPixelABGR} wants. */
   private static int toAbgr(int rgb) {
      // Swaps the red and blue bytes and leaves alpha zero; the caller ORs alpha in.
      return ((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
   }

   // Baked model roots, cached per layer.
   private static final Map<ModelLayerLocation, ModelPart> MODELS = new ConcurrentHashMap<>();
   /**
    * Volatile so the double-checked lock below publishes the fully built map.
    */
   private static volatile Map<ModelLayerLocation, LayerDefinition> roots;

   private static ModelPart model(ModelLayerLocation layer) {
      return MODELS.computeIfAbsent(layer, l -> {
         if (roots == null) synchronized (MobPainter.class) {
            if (roots == null) roots = LayerDefinitions.createRoots();
         }
         var def = roots.get(l);
         // A null result is not stored by computeIfAbsent, so an unknown layer is looked up again
         // on every call.
         return def == null ? null : def.bakeRoot();
      });
   }
}
