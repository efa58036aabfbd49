-- Source of the shipped database assets/databases/base:
--   sqlite3 src/main/assets/databases/base < src/main/assets/databases/base.sql
-- Rows are addressed by rowid; text columns are never NULL because the app compares them with "".
PRAGMA user_version = 3;

CREATE TABLE place_type (
  name TEXT NOT NULL DEFAULT '', singular_name TEXT NOT NULL DEFAULT '', icon TEXT NOT NULL DEFAULT '',
  color TEXT NOT NULL DEFAULT '', category_id INTEGER NOT NULL DEFAULT 0);
CREATE TABLE place (
  type_id INTEGER NOT NULL, name TEXT NOT NULL DEFAULT '', address TEXT NOT NULL DEFAULT '',
  email TEXT NOT NULL DEFAULT '', website TEXT NOT NULL DEFAULT '', telephone TEXT NOT NULL DEFAULT '',
  schedule TEXT NOT NULL DEFAULT '', image TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '',
  lat REAL NOT NULL DEFAULT 0, lng REAL NOT NULL DEFAULT 0,
  has_motor_disability INTEGER NOT NULL DEFAULT 0, has_hearing_disability INTEGER NOT NULL DEFAULT 0,
  has_visual_disability INTEGER NOT NULL DEFAULT 0);
CREATE TABLE route (
  name TEXT NOT NULL DEFAULT '', address TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '',
  website TEXT NOT NULL DEFAULT '', telephone TEXT NOT NULL DEFAULT '', schedule TEXT NOT NULL DEFAULT '',
  image TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', coords TEXT NOT NULL DEFAULT '[]');
CREATE TABLE route_place (route_id INTEGER NOT NULL, place_id INTEGER NOT NULL);
CREATE TABLE place_accessibility (place_id INTEGER NOT NULL, type INTEGER NOT NULL, description TEXT NOT NULL DEFAULT '');
CREATE TABLE place_schedules (place_id INTEGER NOT NULL, type INTEGER NOT NULL, "from" INTEGER NOT NULL DEFAULT 0, until INTEGER NOT NULL DEFAULT 0);
CREATE TABLE favorites (type_id INTEGER NOT NULL, item_id INTEGER NOT NULL);

-- category 1: "Descubrí", category 2: "Información útil"
INSERT INTO place_type (rowid, name, singular_name, icon, color, category_id) VALUES
 (1, 'Museos', 'Museo', 'museo', '#8e44ad', 1),
 (2, 'Teatros', 'Teatro', 'teatro', '#d35400', 1),
 (3, 'Monumentos', 'Monumento', 'monumento', '#7f8c8d', 1),
 (4, 'Hoteles', 'Hotel', 'hotel', '#2980b9', 1),
 (5, 'Bares y cafés notables', 'Café notable', 'cafe', '#a0522d', 1),
 (6, 'Atractivos turísticos', 'Atractivo turístico', 'atractivo', '#27ae60', 1),
 (7, 'Parques y jardines', 'Parque', 'parque', '#2ecc71', 1),
 (8, 'Iglesias', 'Iglesia', 'iglesia', '#95a5a6', 1),
 (9, 'Centros culturales', 'Centro cultural', 'cultura', '#9b59b6', 1),
 (10, 'Ferias y mercados', 'Feria', 'feria', '#f39c12', 1),
 (11, 'Centros comerciales', 'Centro comercial', 'shopping', '#e84393', 1),
 (12, 'Centros de información turística', 'Centro de información turística', 'informacion', '#16a085', 2),
 (13, 'Embajadas', 'Embajada', 'embajada', '#34495e', 2),
 (14, 'Hospitales', 'Hospital', 'hospital', '#e74c3c', 2),
 (15, 'Farmacias', 'Farmacia', 'farmacia', '#1abc9c', 2),
 (16, 'Comisarías', 'Comisaría', 'comisaria', '#2c3e50', 2),
 (17, 'Estaciones de subte', 'Estación de subte', 'subte', '#f1c40f', 2),
 (18, 'Terminales de ómnibus', 'Terminal de ómnibus', 'terminal', '#3498db', 2),
 (19, 'Bicicletas públicas', 'Estación de bicicletas', 'bicicleta', '#c0ca33', 2);

INSERT INTO place (rowid, type_id, name, address, email, website, telephone, schedule, image, description, lat, lng,
  has_motor_disability, has_hearing_disability, has_visual_disability) VALUES
 (1, 1, 'Museo Nacional de Bellas Artes', 'Av. del Libertador 1473', '', 'www.bellasartes.gob.ar', '011 5288-9900', 'Martes a domingo de 11 a 20', 'bellas_artes.png', 'La mayor colección de arte argentino del país.\nEntrada libre y gratuita.', -34.5838, -58.3929, 1, 0, 0),
 (2, 1, 'MALBA', 'Av. Figueroa Alcorta 3415', '', 'www.malba.org.ar', '011 4808-6500', '', '', 'Museo de Arte Latinoamericano de Buenos Aires.', -34.5770, -58.4035, 0, 0, 0),
 (3, 2, 'Teatro Colón', 'Cerrito 628', '', 'www.teatrocolon.org.ar', '011 4378-7100', 'Visitas guiadas todos los días de 9 a 17', 'teatro_colon.png', 'Uno de los teatros de ópera más importantes del mundo, inaugurado en 1908.', -34.6011, -58.3831, 1, 1, 1),
 (4, 3, 'Obelisco', 'Av. 9 de Julio y Av. Corrientes', '', '', '', '', 'obelisco.png', 'Símbolo de la ciudad, levantado en 1936 en la Plaza de la República.', -34.6037, -58.3816, 0, 0, 0),
 (5, 3, 'Torre Monumental', 'Av. del Libertador 49', '', '', '', '', '', '', -34.5927, -58.3747, 0, 0, 0),
 (6, 3, 'Monumento a los Españoles', 'Av. del Libertador y Av. Sarmiento', '', '', '', '', '', '', -34.5770, -58.4119, 0, 0, 0),
 (7, 4, 'Alvear Palace Hotel', 'Av. Alvear 1891', 'info@alvearpalace.com', 'www.alvearpalace.com', '011 4808-2100', '', 'alvear.png', 'Hotel clásico de Recoleta, abierto en 1932.', -34.5879, -58.3891, 1, 0, 0),
 (8, 4, 'Hotel Castelar', 'Av. de Mayo 1152', '', 'www.castelarhotel.com.ar', '011 4383-5000', '', '', '', -34.6090, -58.3850, 0, 0, 0),
 (9, 4, 'Hotel Panamericano', 'Carlos Pellegrini 551', '', '', '011 4348-5000', '', '', '', -34.6025, -58.3815, 1, 0, 0),
 (10, 5, 'Café Tortoni', 'Av. de Mayo 825', '', 'www.cafetortoni.com.ar', '011 4342-4328', 'Todos los días de 8 a 21', '', 'El café más antiguo del país, fundado en 1858.', -34.6087, -58.3786, 0, 0, 0),
 (11, 6, 'Caminito', 'Magallanes y Caminito, La Boca', '', '', '', '', 'caminito.png', 'Calle museo de casas de chapa pintadas de colores.', -34.6393, -58.3627, 0, 0, 0),
 (12, 6, 'Cementerio de la Recoleta', 'Junín 1760', '', '', '', 'Todos los días de 7 a 17.30', 'recoleta.png', 'Bóvedas y esculturas de personajes de la historia argentina.', -34.5875, -58.3934, 1, 0, 0),
 (13, 6, 'Casa Rosada', 'Balcarce 50', '', 'www.casarosada.gob.ar', '', 'Visitas guiadas sábados y domingos', '', 'Sede del Poder Ejecutivo frente a Plaza de Mayo.', -34.6081, -58.3703, 1, 0, 0),
 (14, 6, 'Puente de la Mujer', 'Dique 3, Puerto Madero', '', '', '', '', '', 'Puente giratorio peatonal de Santiago Calatrava.', -34.6081, -58.3651, 0, 0, 0),
 (15, 6, 'Estadio La Bombonera', 'Brandsen 805', '', '', '011 5777-1200', '', '', '', -34.6356, -58.3648, 0, 0, 0),
 (16, 6, 'Planetario Galileo Galilei', 'Av. Sarmiento y Av. Figueroa Alcorta', '', 'planetario.gob.ar', '011 4772-9265', '', '', '', -34.5697, -58.4116, 1, 1, 0),
 (17, 7, 'Jardín Japonés', 'Av. Casares 3450', '', 'www.jardinjapones.org.ar', '011 4804-4922', '', '', '', -34.5771, -58.4102, 0, 0, 0),
 (18, 8, 'Basílica Nuestra Señora del Pilar', 'Junín 1904', '', '', '011 4806-2209', '', '', '', -34.5866, -58.3929, 0, 0, 0),
 (19, 8, 'Catedral Metropolitana', 'San Martín 27', '', '', '011 4331-2845', '', '', '', -34.6075, -58.3732, 0, 0, 0),
 (20, 9, 'Centro Cultural Recoleta', 'Junín 1930', '', '', '011 4803-1040', '', '', '', -34.5862, -58.3927, 0, 0, 0),
 (21, 9, 'Usina del Arte', 'Agustín R. Caffarena 1', '', '', '', '', '', '', -34.6287, -58.3573, 1, 0, 0),
 (22, 10, 'Feria de San Telmo', 'Defensa y Humberto Primo', '', '', '', 'Domingos de 10 a 17', '', '', -34.6206, -58.3715, 0, 0, 0),
 (23, 11, 'Galerías Pacífico', 'Av. Córdoba 550', '', '', '', '', '', '', -34.5990, -58.3748, 0, 0, 0),
 (24, 12, 'Centro de Información Turística Florida', 'Florida y Diagonal Norte', '', 'turismo.buenosaires.gob.ar', '', 'Todos los días de 9 a 18', '', '', -34.6054, -58.3756, 1, 0, 0),
 (25, 12, 'Centro de Información Turística Recoleta', 'Av. Quintana 596', '', 'turismo.buenosaires.gob.ar', '', '', '', '', -34.5876, -58.3929, 0, 0, 0),
 (26, 13, 'Embajada de Brasil', 'Cerrito 1350', '', '', '011 4515-2400', '', '', '', -34.5918, -58.3817, 0, 0, 0),
 (27, 14, 'Hospital Fernández', 'Cerviño 3356', '', '', '011 4808-2600', 'Guardia las 24 horas', '', '', -34.5810, -58.4066, 1, 0, 0),
 (28, 15, 'Farmacia Florida', 'Florida 402', '', '', '011 4322-1111', '', '', '', -34.6050, -58.3745, 0, 0, 0),
 (29, 15, 'Farmacia Recoleta', 'Av. Callao 1800', '', '', '', '', '', '', -34.5907, -58.3926, 0, 0, 0),
 (30, 16, 'Comisaría Vecinal 1A', 'Lavalle 451', '', '', '', '', '', '', -34.6022, -58.3740, 0, 0, 0),
 (31, 17, 'Estación Catedral (Línea D)', 'Diagonal Norte y San Martín', '', '', '', '', '', '', -34.6076, -58.3740, 0, 0, 0),
 (32, 17, 'Estación Plaza de Mayo (Línea A)', 'Av. de Mayo e Hipólito Yrigoyen', '', '', '', '', '', '', -34.6089, -58.3715, 0, 0, 0),
 (33, 17, 'Estación Carlos Pellegrini (Línea B)', 'Av. Corrientes y Carlos Pellegrini', '', '', '', '', '', '', -34.6036, -58.3808, 0, 0, 0),
 (34, 18, 'Terminal de Ómnibus de Retiro', 'Av. Antártida Argentina y Calle 10', '', '', '011 4310-0700', '', '', '', -34.5890, -58.3738, 0, 0, 0),
 (35, 19, 'Estación de bicicletas Plaza de Mayo', 'Hipólito Yrigoyen y Balcarce', '', '', '', '', '', '', -34.6085, -58.3720, 0, 0, 0),
 (36, 19, 'Estación de bicicletas Retiro', 'Av. Ramos Mejía y Av. del Libertador', '', '', '', '', '', '', -34.5920, -58.3750, 0, 0, 0);

-- type: 1 motora, 2 visual, 3 auditiva; "---" separates lines, "___" a label from its text
INSERT INTO place_accessibility (place_id, type, description) VALUES
 (1, 1, 'Rampa___Acceso por Av. del Libertador---Ascensor___A todas las salas'),
 (3, 3, 'Aro magnético___En boletería---Funciones con subtítulos'),
 (3, 1, 'Rampa___Acceso por Cerrito---Ascensor___A plateas y palcos---Baños adaptados'),
 (3, 2, 'Visitas guiadas descriptivas---Programas en braille'),
 (7, 1, 'Habitaciones adaptadas___Dos'),
 (9, 1, 'Rampa___Acceso por Carlos Pellegrini'),
 (12, 1, 'Senderos___Principales sin escalones'),
 (13, 1, 'Ascensor___En el recorrido de la visita'),
 (16, 1, 'Rampa___Acceso principal'),
 (16, 3, 'Intérprete de lengua de señas___Con reserva'),
 (21, 1, 'Ascensor___A todas las salas'),
 (24, 1, 'Acceso a nivel'),
 (27, 1, 'Rampa___Acceso por Cerviño');

-- type 1 todos los días, 2 lunes a viernes, 3 sábados y domingos, 4..10 lunes..domingos; 0 to 0 all day
INSERT INTO place_schedules (place_id, type, "from", until) VALUES
 (1, 2, 11, 20), (1, 3, 10, 20), (3, 1, 9, 17), (27, 1, 0, 0);

INSERT INTO route (rowid, name, address, email, website, telephone, schedule, image, description, coords) VALUES
 (1, 'Paseo por La Boca', 'Parque Lezama, Defensa y Brasil', '', 'turismo.buenosaires.gob.ar', '', 'Todos los días de 10 a 18', 'la_boca.png', 'Desde Parque Lezama hasta Caminito, pasando por la Usina del Arte y la Bombonera.\nDuración: 2 horas.',
  '[[-34.6283,-58.3693],[-34.6287,-58.3573],[-34.6356,-58.3648],[-34.6393,-58.3627]]'),
 (2, 'Paseo por Recoleta', 'Av. Quintana 596', '', '', '', '', 'recoleta_paseo.png', 'Cementerio, basílica y centro cultural en pocas cuadras.',
  '[[-34.5876,-58.3929],[-34.5875,-58.3934],[-34.5866,-58.3929],[-34.5862,-58.3927]]');

INSERT INTO route_place (route_id, place_id) VALUES
 (1, 21), (1, 15), (1, 11), (2, 12), (2, 18), (2, 20);
