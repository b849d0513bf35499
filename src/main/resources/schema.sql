-- Tables of the noticias app. The services read columns by position, so keep this column order.
create table if not exists usuario (
	id int auto_increment primary key,
	login varchar(100) not null unique,
	senha varchar(100) not null
);

create table if not exists assunto (
	id bigint auto_increment primary key,
	nome varchar(100) not null,
	competicao varchar(100)
);

create table if not exists noticia (
	id bigint auto_increment primary key,
	id_usuario int not null references usuario (id),
	id_assunto bigint not null references assunto (id),
	titulo varchar(200) not null,
	texto text not null
);

create table if not exists contato (
	id bigint auto_increment primary key,
	id_usuario int not null references usuario (id),
	titulo varchar(200) not null,
	texto text not null
);

create table if not exists avaliacao (
	id bigint auto_increment primary key,
	id_noticia bigint not null references noticia (id),
	id_usuario int not null references usuario (id),
	ponto int not null
);
